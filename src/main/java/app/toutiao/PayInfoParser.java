/*
 * Turns a Base64-encoded JSON string into a CnPayInfo with one shared Gson instance, returning
 * null for null input or when decoding or parsing throws.
 */
package app.toutiao;

import android.util.Base64;

import com.bytedance.ttgame.module.pay.api.CnPayInfo;
import com.google.gson.Gson;

/**
 * 支付信息解析器
 */

public class PayInfoParser {
    private static Gson gson = new Gson();

    public static CnPayInfo parsePayInfo(String payInfoEncode) {
        if (payInfoEncode == null) {
            return null;
        }
        try {
            String jsonStr = new String(Base64.decode(payInfoEncode, Base64.DEFAULT));
            return gson.fromJson(jsonStr, CnPayInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
