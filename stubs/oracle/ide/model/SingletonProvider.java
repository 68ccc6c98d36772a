// Stand-in for the host IDE framework: a registry of host-wide single instances by type.
package oracle.ide.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SingletonProvider {
    private static final Map<Class<?>, Object> instances = new ConcurrentHashMap<Class<?>, Object>();

    private SingletonProvider() {
    }

    /**
     * The instance registered for the type, or null.
     */
    public static <T> T find(Class<T> type) {
        return type.cast(instances.get(type));
    }

    /**
     * Host-internal: registers the instance for the type; null removes the registration.
     */
    public static <T> void register(Class<T> type, T instance) {
        if (instance == null) {
            instances.remove(type);
        } else {
            instances.put(type, instance);
        }
    }
}
