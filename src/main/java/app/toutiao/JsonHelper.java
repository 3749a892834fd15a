/*
 * Static helpers that put values into org.json objects, printing and swallowing any JSONException
 * so callers never handle it; wrapExtra nests a given object under the key "extra".
 */
package app.toutiao;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json构造助手类
 */
public class JsonHelper {
    public static void putLong(JSONObject jsonObj, String name, long value) {
        try {
            jsonObj.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putString(JSONObject jsonObj, String name, String value) {
        try {
            jsonObj.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null input still yields a new empty object rather than null, so callers always get a
     * non-null result.
     */
    public static JSONObject wrapExtra(JSONObject jsonObj) {
        JSONObject extraObj = new JSONObject();
        try {
            if (jsonObj != null) {
                extraObj.put("extra", jsonObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extraObj;
    }
}
