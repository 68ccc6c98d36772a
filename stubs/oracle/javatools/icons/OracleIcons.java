// Stand-in for the host IDE framework: the host's named icons (blank 16x16 placeholders, one per name).
package oracle.javatools.icons;

import java.awt.Component;
import java.awt.Graphics;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Icon;

public final class OracleIcons {
    private static final Map<String, Icon> icons = new ConcurrentHashMap<String, Icon>();

    private OracleIcons() {
    }

    /** The icon of the name, e.g. "terminate.png"; the same instance for the same name. */
    public static Icon getIcon(String name) {
        return icons.computeIfAbsent(name, PlaceholderIcon::new);
    }

    private static final class PlaceholderIcon implements Icon {
        private final String name;

        PlaceholderIcon(String name) {
            this.name = name;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
        }

        public int getIconWidth() {
            return 16;
        }

        public int getIconHeight() {
            return 16;
        }

        public String toString() {
            return name;
        }
    }
}
