// Stand-in for the host SDK's A/B test service interface.
package com.bytedance.ttgame.module.abtest.api;

public interface IABTestService {
    void registerExperiment(String key, String description, String owner, String defaultValue);
}
