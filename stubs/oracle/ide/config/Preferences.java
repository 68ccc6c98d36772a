// Stand-in for the host IDE framework: the user's preferences, kept in memory for the session.
package oracle.ide.config;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.PropertyStorage;

public class Preferences implements PropertyStorage {
    private static final Preferences preferences = new Preferences();

    private final HashStructure properties = HashStructure.newInstance();

    protected Preferences() {
    }

    public static Preferences getPreferences() {
        return preferences;
    }

    public HashStructure getProperties() {
        return properties;
    }
}
