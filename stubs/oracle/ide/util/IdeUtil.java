// Stand-in for the host IDE framework: small helpers around the event dispatch thread.
package oracle.ide.util;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

public final class IdeUtil {
    private IdeUtil() {
    }

    /**
     * Runs the runnable on the event dispatch thread and waits for it: directly when already
     * there. An exception it throws is passed on to the caller.
     */
    public static void runNow(Runnable r) {
        if (EventQueue.isDispatchThread()) {
            r.run();
            return;
        }
        try {
            EventQueue.invokeAndWait(r);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException)cause;
            }
            if (cause instanceof Error) {
                throw (Error)cause;
            }
            throw new RuntimeException(cause);
        }
    }

    /** Host-internal: runs the runnable now when on the event dispatch thread, else posts it there. */
    public static void onEventThread(Runnable r) {
        if (EventQueue.isDispatchThread()) {
            r.run();
        } else {
            EventQueue.invokeLater(r);
        }
    }
}
