// Stand-in for the host IDE framework: a window the dock station can show in the main window.
package oracle.ide.docking;

import java.awt.Component;

import javax.swing.Icon;

public interface Dockable {
    String getId();

    String getTitleName();

    Icon getTabIcon();

    Component getGUI();

    boolean isVisible();
}
