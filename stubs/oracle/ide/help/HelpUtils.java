// Stand-in for the host IDE framework: expands ${NAME} macros of help locations.
package oracle.ide.help;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HelpUtils {
    private static final Pattern MACRO = Pattern.compile("\\$\\{([A-Za-z0-9_.]+)\\}");
    private static final Map<String, String> defaults = new HashMap<String, String>();

    static {
        // Where error codes found in logs link to: the fragment gets the code appended.
        defaults.put("ORACLE_ERROR_URL_FRAGMENT", "https://docs.example.com/error-help/");
        defaults.put("WLS_ERROR_TOC_URL", "https://docs.example.com/error-help/server-messages.html");
    }

    private HelpUtils() {
    }

    /**
     * Replaces each ${NAME} by the system property NAME, else the host's built-in value; an
     * unknown macro is left as it is.
     */
    public static String substituteMacros(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = MACRO.matcher(text);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            String value = System.getProperty(m.group(1), defaults.get(m.group(1)));
            m.appendReplacement(b, Matcher.quoteReplacement(value != null ? value : m.group()));
        }
        m.appendTail(b);
        return b.toString();
    }
}
