// Stand-in for the host SDK's service registry: one instance per interface, found through
// java.util.ServiceLoader (stubs/resources/META-INF/services).
package com.bytedance.ttgame.framework.module.spi;

import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static ServiceManager get() {
        return INSTANCE;
    }

    public <T> T getService(Class<T> type) {
        return type.cast(services.computeIfAbsent(type,
                t -> ServiceLoader.load(t, t.getClassLoader()).iterator().next()));
    }
}
