// Stand-in for the host SDK's secure report service: logs each report.
package com.bytedance.ttgame.module.secure;

import android.util.Log;

import com.bytedance.ttgame.module.secure.api.ISecureService;

public class SecureService implements ISecureService {
    @Override
    public void reportNow(String scene) {
        Log.i("SecureService", "report " + scene);
    }
}
