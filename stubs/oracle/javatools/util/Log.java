// Stand-in for the host IDE framework: a named trace channel, on when its java.util.logging logger is at FINE or below.
package oracle.javatools.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {
    private final Logger logger;

    /** The channel writes to the logger "oracle.javatools.util.Log.<name>". */
    public Log(String name) {
        logger = Logger.getLogger(Log.class.getName() + "." + name);
    }

    public boolean isEnabled() {
        return logger.isLoggable(Level.FINE);
    }

    public void trace(String message) {
        logger.fine(message);
    }
}
