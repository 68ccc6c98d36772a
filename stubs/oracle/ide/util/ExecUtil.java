// Stand-in for the host IDE framework: prepares command lines for Runtime.exec.
package oracle.ide.util;

import java.util.ArrayList;
import java.util.List;

public final class ExecUtil {
    private ExecUtil() {
    }

    /** A new array of the arguments without the null and empty ones. */
    public static String[] cleanUpCommand(String[] command) {
        if (command == null) {
            return null;
        }
        List<String> list = new ArrayList<String>(command.length);
        for (String arg : command) {
            if (arg != null && arg.length() > 0) {
                list.add(arg);
            }
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Prepares one argument for Runtime.exec(String[]). Arguments reach the program as they are,
     * with no shell in between, so outside Windows an argument quoted as a whole ("a b") loses the
     * quotes (and "" becomes empty, to be dropped by cleanUpCommand). On Windows the argument is
     * kept: the runtime quotes arguments holding blanks and leaves quoted ones alone.
     */
    public static String adjustArgument(String arg) {
        if (arg == null) {
            return null;
        }
        if (isWindows()) {
            return arg;
        }
        if (arg.length() >= 2 && arg.startsWith("\"") && arg.endsWith("\"")) {
            return arg.substring(1, arg.length() - 1);
        }
        return arg;
    }

    private static boolean isWindows() {
        return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
    }
}
