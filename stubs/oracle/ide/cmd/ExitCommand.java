// Stand-in for the host IDE framework: exits the IDE once every ShutdownHook agrees.
package oracle.ide.cmd;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Closing the main window (or File > Exit) calls exit(): every hook is asked canShutdown(), in the
 * order added; if one refuses nothing more happens, else each gets shutdown() and the JVM exits.
 */
public final class ExitCommand {
    private static final List<ShutdownHook> hooks = new CopyOnWriteArrayList<ShutdownHook>();

    private ExitCommand() {
    }

    public static void addShutdownHook(ShutdownHook hook) {
        if (hook != null && !hooks.contains(hook)) {
            hooks.add(hook);
        }
    }

    /** Host-internal: asks the hooks in order; false as soon as one refuses. */
    public static boolean canShutdown() {
        for (ShutdownHook hook : hooks) {
            if (!hook.canShutdown()) {
                return false;
            }
        }
        return true;
    }

    /** Host-internal: tells every hook that the IDE shuts down. */
    public static void shutdown() {
        for (ShutdownHook hook : hooks) {
            hook.shutdown();
        }
    }

    /** Host-internal: exits the JVM if every hook agrees; false when one refused. */
    public static boolean exit() {
        if (!canShutdown()) {
            return false;
        }
        shutdown();
        System.exit(0);
        return true;
    }
}
