// Stand-in for the host SDK's monitor: logs each event.
package com.bytedance.ttgame.sdk.module.core.internal.monitor;

import android.util.Log;

import org.json.JSONObject;

public class SdkMonitorManager {
    public static final SdkMonitorManager INSTANCE = new SdkMonitorManager();

    public void monitorEvent(String eventName, JSONObject category, JSONObject times, JSONObject extra) {
        Log.i("SdkMonitorManager", eventName + " category=" + category + " times=" + times + " extra=" + extra);
    }
}
