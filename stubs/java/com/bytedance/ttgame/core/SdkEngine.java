// Stand-in for the host SDK's engine: its components are the services that ServiceManager finds.
package com.bytedance.ttgame.core;

import com.bytedance.ttgame.framework.module.spi.ServiceManager;

public class SdkEngine {
    private static final SdkEngine INSTANCE = new SdkEngine();

    public static SdkEngine getInstance() {
        return INSTANCE;
    }

    public <T> T getComponent(Class<T> type) {
        return ServiceManager.get().getService(type);
    }
}
