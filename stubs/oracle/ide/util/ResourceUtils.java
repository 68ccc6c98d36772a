// Stand-in for the host IDE framework: applies '&'-marked texts to labels.
package oracle.ide.util;

import java.awt.Component;

import javax.swing.JLabel;

import oracle.bali.share.nls.StringUtils;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    /**
     * Gives the label the text without its '&' marker, the marked mnemonic, and the component it
     * labels (focused by the mnemonic).
     */
    public static void resLabel(JLabel label, Component labelFor, String text) {
        label.setText(StringUtils.stripMnemonic(text));
        int key = StringUtils.getMnemonicKeyCode(text);
        if (key != 0) {
            label.setDisplayedMnemonic(key);
            int index = StringUtils.getMnemonicIndex(text);
            if (index >= 0) {
                label.setDisplayedMnemonicIndex(index);
            }
        }
        label.setLabelFor(labelFor);
    }
}
