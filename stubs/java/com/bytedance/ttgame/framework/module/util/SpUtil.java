// Stand-in for the host SDK's preference helper: one SharedPreferences file.
package com.bytedance.ttgame.framework.module.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("gsdk_sp", Context.MODE_PRIVATE);
    }

    public static boolean getSharedPreferences(String key, Context context, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static String getSharedPreferences(String key, Context context, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void setSharedPreferences(String key, boolean value, Context context) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setSharedPreferences(String key, String value, Context context) {
        preferences(context).edit().putString(key, value).apply();
    }
}
