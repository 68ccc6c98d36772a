/*
 * Shows a one-page dialog that lists candidate starter factories, given as Displayables, for a
 * target node. It returns the chosen index, or -1 when the dialog does not complete. The panel
 * holds a wrapped description, a single-selection list, and an OK button that is enabled only
 * while an item is selected. A class-wide map from target URL to the chosen item's string lets a
 * later dialog for the same target preselect that item.
 */
package oracle.ide.runner;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.dialogs.OnePageWizardDialogFactory;
import oracle.ide.dialogs.WizardLauncher;
import oracle.ide.help.HelpSystem;
import oracle.ide.model.Displayable;
import oracle.ide.model.Node;
import oracle.ide.resource.RunMgrArb;
import oracle.ide.util.ResourceUtils;

/**
 * A dialog to allow the user to choose a {@code StarterFactory}.
 */
final class StarterFactoryChoiceDialog extends JPanel {

    /**
     * The dialog must be attached through setJEWTDialog before it runs, because the selection
     * listener enables OK through the dlg field; only a completed dialog records the choice via
     * ok().
     */
    static int showStarterFactoryChoiceDialog(Node targetNode,
                                              Displayable[] displayables) {
        final StarterFactoryChoiceDialog panel =
            new StarterFactoryChoiceDialog(targetNode, displayables);
        String title = RunMgrArb.getString(17);
        final JEWTDialog dlg =
            OnePageWizardDialogFactory.createJEWTDialog(panel, panel.list,
                                                        title);
        panel.setJEWTDialog(dlg);
        HelpSystem.getHelpSystem().registerTopic(panel, "f1_run_starttarget_html");
        if (WizardLauncher.runDialog(dlg))
            return panel.ok();
        return -1;
    }

    private StarterFactoryChoiceDialog(Node targetNode,
                                       Displayable[] displayables) {
        super(new GridBagLayout());

        // The node's URL is the key for remembering choices, so nodes with equal URLs share one
        // remembered selection.
        targetKey = targetNode.getURL();

        JLabel listLabel = new JLabel();
        String text =
            RunMgrArb.format(18,
                             targetNode.getShortLabel());
        final int COLS = 50;
        // Estimates the rows needed for the wrapped text at 50 columns: a 120-character message
        // gives 120 / 50 + 1 = 3 rows.
        int rows = text.length() / COLS + 1;
        JTextArea targetLabel = new JTextArea(text, rows, COLS);
        // Background and font are copied from a JLabel so that the read-only text area looks like
        // a label.
        targetLabel.setBackground(listLabel.getBackground());
        targetLabel.setFont(listLabel.getFont());
        targetLabel.setEditable(false);
        targetLabel.setLineWrap(true);
        targetLabel.setWrapStyleWord(true);

        list = new JList<>(displayables);
        // Caps the visible height at one row more than the number of items, so three factories
        // show at most four rows; a list whose visible count is already smaller is left alone.
        int rowCount = displayables.length + 1;
        if (list.getVisibleRowCount() > rowCount)
            list.setVisibleRowCount(rowCount);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        int index = 0;
        // Matches the stored string against each displayable's toString; with no entry or no match
        // the first item is selected. With an empty array, index 0 is out of range, JList selects
        // nothing, and OK stays disabled.
        if (!previouslyChosen.isEmpty()) {
            Object chosen = previouslyChosen.get(targetKey);
            if (chosen != null) {
                for (int i = 0, size = displayables.length; i < size; i++) {
                    Displayable displayable = displayables[i];
                    if (chosen.equals(displayable.toString())) {
                        index = i;
                        break;
                    }
                }
            }
        }
        list.setSelectedIndex(index);
        list.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list,
                                                          Object value,
                                                          int index,
                                                          boolean isSelected,
                                                          boolean cellHasFocus) {
                // The text still comes from the default renderer; only the icon and tooltip are
                // added for Displayable values.
                super.getListCellRendererComponent(list, value, index,
                                                   isSelected, cellHasFocus);
                if (value instanceof Displayable) {
                    Displayable displayable = (Displayable)value;
                    setIcon(displayable.getIcon());
                    setToolTipText(displayable.getToolTipText());
                }
                return this;
            }
        });


        ResourceUtils.resLabel(listLabel, list, RunMgrArb.getString(19));

        JScrollPane scrollPane = new JScrollPane(list);
        int y = 0; // row

        // Lays out three rows in one column: description, list label, and the scroll pane, which
        // alone has weight 1.0 and so absorbs extra space on resize.
        add(targetLabel, new GridBagConstraints(0,
                                                y++,
                                                GridBagConstraints.REMAINDER,
                                                1,
                                                0.0,
                                                0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.BOTH,
                                                new Insets(0, 5, 0, 5),
                                                0,
                                                0));
        add(listLabel, new GridBagConstraints(0, y++, GridBagConstraints.REMAINDER, 1,
                                              0.0, 0.0, GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(5, 5, 0, 5), 0, 0));
        add(scrollPane, new GridBagConstraints(0, y, GridBagConstraints.REMAINDER,
                                               1, 1.0, 1.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.BOTH,
                                               new Insets(0, 5, 5, 5), 0, 0));

        // The listener is added after the initial setSelectedIndex, so no event reaches it before
        // dlg is assigned.
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                dlg.setOKButtonEnabled(canOk());
            }
        });
        list.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // A left double-click hides the dialog, which returns control to runDialog.
                if (((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) &&
                    (e.getClickCount() == 2))
                    dlg.hide();
            }
        });
    }

    private void setJEWTDialog(JEWTDialog dlg) {
        this.dlg = dlg;
        dlg.setOKButtonEnabled(canOk());
    }

    private boolean canOk() {
        return (list.getSelectedIndex() != -1);
    }

    private int ok() {
        // Stores the selected item's string under the target URL before returning its index.
        previouslyChosen.put(targetKey, list.getSelectedValue().toString());
        return list.getSelectedIndex();
    }

    private JEWTDialog dlg;
    private JList list;
    private Object targetKey;
    /**
     * Because the map is static, remembered choices are shared by every dialog and last as long as
     * the class stays loaded.
     */
    private static Map previouslyChosen = new HashMap();
}
