// Stand-in for the host IDE framework: a modal dialog around a content panel with OK and Cancel buttons.
package oracle.bali.ewt.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * runDialog shows it modally and answers whether it was accepted: OK (or Enter) accepts, Cancel,
 * Escape and the close box refuse. A caller hiding the dialog itself (e.g. on a double click in
 * its content) accepts it when OK is enabled.
 */
public class JEWTDialog extends JDialog {
    private final JButton okButton = new JButton("OK");
    private final JButton cancelButton = new JButton("Cancel");
    private final Component initialFocus;
    private boolean accepted;
    private boolean closing;

    public JEWTDialog(Frame owner, Component content, Component initialFocus, String title) {
        super(owner, title, true);
        this.initialFocus = initialFocus;
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close(false);
            }
        });
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close(true);
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close(false);
            }
        });
        getRootPane().registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close(false);
            }
        }, KeyStroke.getKeyStroke("ESCAPE"), JComponent.WHEN_IN_FOCUSED_WINDOW);
        getRootPane().setDefaultButton(okButton);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        JPanel main = new JPanel(new BorderLayout());
        main.setBorder(BorderFactory.createEmptyBorder(8, 8, 4, 8));
        main.add(content, BorderLayout.CENTER);
        main.add(buttons, BorderLayout.SOUTH);
        setContentPane(main);
    }

    public void setOKButtonText(String text) {
        okButton.setText(text);
    }

    public void setOKButtonEnabled(boolean enabled) {
        okButton.setEnabled(enabled);
    }

    /** Shows the dialog modally; true when it was accepted. */
    public boolean runDialog() {
        accepted = false;
        closing = false;
        pack();
        setLocationRelativeTo(getOwner());
        if (initialFocus != null) {
            initialFocus.requestFocusInWindow();
        }
        setVisible(true);
        dispose();
        return accepted;
    }

    @SuppressWarnings("deprecation")
    public void hide() {
        if (!closing && isVisible()) {
            accepted = okButton.isEnabled();
            closing = true;
        }
        super.hide();
    }

    private void close(boolean ok) {
        if (ok && !okButton.isEnabled()) {
            return;
        }
        accepted = ok;
        closing = true;
        setVisible(false);
    }
}
