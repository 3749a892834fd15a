// Stand-in for the host SDK's monitor utility: logs each event.
package com.bytedance.framwork.core.monitor;

import android.util.Log;

import org.json.JSONObject;

public class MonitorUtils {
    public static void monitorEvent(String eventName, JSONObject category, JSONObject times, JSONObject extra) {
        Log.i("MonitorUtils", eventName + " category=" + category + " times=" + times + " extra=" + extra);
    }
}
