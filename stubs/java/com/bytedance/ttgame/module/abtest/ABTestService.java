// Stand-in for the host SDK's A/B test service: logs each experiment registered.
package com.bytedance.ttgame.module.abtest;

import android.util.Log;

import com.bytedance.ttgame.module.abtest.api.IABTestService;

public class ABTestService implements IABTestService {
    @Override
    public void registerExperiment(String key, String description, String owner, String defaultValue) {
        Log.i("ABTestService", "experiment " + key + " (" + description + ") default " + defaultValue);
    }
}
