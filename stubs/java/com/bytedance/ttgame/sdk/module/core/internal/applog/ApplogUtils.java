// Stand-in for the host SDK's app log: logs the user id header.
package com.bytedance.ttgame.sdk.module.core.internal.applog;

import android.util.Log;

import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;

public class ApplogUtils {
    public static void updateCustomHeaders() {
        Log.i("ApplogUtils", "headers user_id=" + GameSdkConfig.getUniqueId());
    }
}
