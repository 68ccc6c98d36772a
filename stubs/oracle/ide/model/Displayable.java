// Stand-in for the host IDE framework: something that can be shown with a label, icon and tooltip.
package oracle.ide.model;

import javax.swing.Icon;

public interface Displayable {
    String getShortLabel();

    String getLongLabel();

    Icon getIcon();

    String getToolTipText();

    String toString();
}
