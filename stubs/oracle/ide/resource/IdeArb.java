// Stand-in for the host IDE framework: the host's indexed messages ('&' marks a mnemonic).
package oracle.ide.resource;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class IdeArb extends ListResourceBundle {
    private static ResourceBundle instance;

    /** The bundle, for APIs that take the bundle the texts came from. */
    public static synchronized ResourceBundle getInstance() {
        if (instance == null) {
            instance = ResourceBundle.getBundle(IdeArb.class.getName());
        }
        return instance;
    }

    public static String getString(int key) {
        return getInstance().getString(Integer.toString(key));
    }

    public static String format(int key, Object... arguments) {
        return MessageFormat.format(getString(key), arguments);
    }

    protected Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
        { "148", "&Terminate" },
        { "233", "(None)" },
        { "469", "Stop on &Error" },
        { "471", "Stop on E&xception" },
        { "473", "Stop on &Debugger Statement" },
        { "475", "T&ransfer Errors to Log" },
        { "477", "Stop in &Chrome" },
        { "479", "&Garbage Collect" },
    };
}
