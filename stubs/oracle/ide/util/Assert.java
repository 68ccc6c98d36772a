// Stand-in for the host IDE framework: checks of program state and diagnostic output.
package oracle.ide.util;

import java.awt.EventQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class Assert {
    private static final Logger LOG = Logger.getLogger(Assert.class.getName());

    private Assert() {
    }

    /** Throws IllegalStateException when the condition is false. */
    public static void check(boolean condition) {
        check(condition, null);
    }

    /** Throws IllegalStateException with the message when the condition is false. */
    public static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message == null ? "Assertion failed" : "Assertion failed: " + message);
        }
    }

    /** Logs a warning, with the calling stack, when not called on the event dispatch thread. */
    public static void checkAWTThread() {
        if (!EventQueue.isDispatchThread()) {
            LOG.log(Level.WARNING, "Called off the event dispatch thread, on " + Thread.currentThread().getName(),
                    new IllegalStateException("not on the event dispatch thread"));
        }
    }

    /** Diagnostic message (logged at FINE). */
    public static void println(String message) {
        LOG.fine(message);
    }

    /** Logs the throwable with its stack trace. */
    public static void printStackTrace(Throwable t) {
        LOG.log(Level.WARNING, String.valueOf(t), t);
    }
}
