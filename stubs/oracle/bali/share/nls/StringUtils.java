// Stand-in for the host IDE framework: handles texts whose mnemonic is marked by '&' ("&Terminate"; "&&" is a plain '&').
package oracle.bali.share.nls;

import java.awt.event.KeyEvent;

public final class StringUtils {
    private StringUtils() {
    }

    /** The text without its '&' marker; "&&" becomes "&". */
    public static String stripMnemonic(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder b = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '&' && i + 1 < text.length()) {
                i++;
                c = text.charAt(i);
            }
            b.append(c);
        }
        return b.toString();
    }

    /** The index, in the stripped text, of the marked mnemonic character, or -1. */
    public static int getMnemonicIndex(String text) {
        if (text == null) {
            return -1;
        }
        int stripped = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '&' && i + 1 < text.length()) {
                i++;
                if (text.charAt(i) != '&') {
                    return stripped;
                }
            }
            stripped++;
        }
        return -1;
    }

    /** The key code (KeyEvent.VK_...) of the marked mnemonic character, or 0 when none is marked. */
    public static int getMnemonicKeyCode(String text) {
        int index = getMnemonicIndex(text);
        if (index < 0) {
            return KeyEvent.VK_UNDEFINED;
        }
        char c = stripMnemonic(text).charAt(index);
        return KeyEvent.getExtendedKeyCodeForChar(Character.toUpperCase(c));
    }
}
