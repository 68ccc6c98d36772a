// Stand-in for the host IDE framework: runs dialogs modally.
package oracle.ide.dialogs;

import oracle.bali.ewt.dialog.JEWTDialog;

public final class WizardLauncher {
    private WizardLauncher() {
    }

    /** Shows the dialog modally; true when OK was chosen. */
    public static boolean runDialog(JEWTDialog dialog) {
        return dialog.runDialog();
    }
}
