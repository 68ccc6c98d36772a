// Stand-in for the host IDE framework: makes a one-page OK/Cancel dialog around a panel.
package oracle.ide.dialogs;

import java.awt.Component;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Ide;

public final class OnePageWizardDialogFactory {
    private OnePageWizardDialogFactory() {
    }

    /** A modal dialog over the main window showing the panel, focusing initialFocus first. */
    public static JEWTDialog createJEWTDialog(Component panel, Component initialFocus, String title) {
        return new JEWTDialog(Ide.getMainWindow(), panel, initialFocus, title);
    }
}
