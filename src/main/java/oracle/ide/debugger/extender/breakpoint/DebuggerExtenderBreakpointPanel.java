/*
 * Defines a breakpoint editing panel: the Swing component to show, a String-valued canOk check, a
 * veto flag, and onOk yielding the breakpoint.
 */
package oracle.ide.debugger.extender.breakpoint;

import javax.swing.JPanel;

import oracle.ideimpl.debugger.extender.breakpoint.CommonBreakpointPanelBase;

public interface DebuggerExtenderBreakpointPanel
    extends CommonBreakpointPanelBase<DebuggerExtenderBreakpoint>
{
  public JPanel getPanel();

  public String canOk();

  public boolean veto();

  public DebuggerExtenderBreakpoint onOk();
}
