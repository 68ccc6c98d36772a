/*
 * Deprecated breakpoint editing panel: supplies a Swing panel, checks input through canOk and
 * veto, and returns the edited breakpoint from onOk.
 */
package oracle.ide.runner;

import javax.swing.JPanel;

import oracle.ideimpl.debugger.extender.breakpoint.CommonBreakpointPanelBase;

@Deprecated
public interface DebuggerBreakpointPanel extends CommonBreakpointPanelBase<DebuggerBreakpoint>
{
  public JPanel getPanel();
  public String canOk();
  public boolean veto();
  public DebuggerBreakpoint onOk();
}
