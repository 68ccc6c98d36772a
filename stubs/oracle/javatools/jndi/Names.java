// Stand-in for the host IDE framework: an in-memory name service where host services are bound by name.
package oracle.javatools.jndi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Names {
    /** The host's one naming context. */
    private static final NamingContext INITIAL = new NamingContext();

    private Names() {
    }

    public static NamingContext newInitialContext() {
        return INITIAL;
    }

    /** The object bound to the name, or null. */
    public static Object lookup(NamingContext context, String name) {
        return context.bindings.get(name);
    }

    /** Binds the object to the name, replacing an earlier binding; null unbinds. */
    public static void bind(NamingContext context, String name, Object object) {
        if (object == null) {
            context.bindings.remove(name);
        } else {
            context.bindings.put(name, object);
        }
    }

    /** A set of name bindings. */
    public static final class NamingContext {
        private final Map<String, Object> bindings = new ConcurrentHashMap<String, Object>();

        private NamingContext() {
        }
    }
}
