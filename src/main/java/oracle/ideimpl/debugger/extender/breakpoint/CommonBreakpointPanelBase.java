/*
 * A breakpoint editor: it supplies a Swing panel and returns the edited breakpoint from onOk.
 */
package oracle.ideimpl.debugger.extender.breakpoint;

import javax.swing.JPanel;

public interface CommonBreakpointPanelBase<B extends CommonBreakpointBase> {
  JPanel getPanel();

  String canOk();

  boolean veto();

  B onOk();
}
