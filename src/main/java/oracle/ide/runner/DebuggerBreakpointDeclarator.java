package oracle.ide.runner;

import oracle.ideimpl.debugger.extender.breakpoint.CommonBreakpointDeclaratorBase;

/**
 * Describes one kind of breakpoint. B ties the template's type to the breakpoint type being
 * declared.
 */
@Deprecated
public interface DebuggerBreakpointDeclarator<B extends DebuggerBreakpoint> extends CommonBreakpointDeclaratorBase<B, DebuggerBreakpoint.BreakpointKind>
{
  /**
   * Names, by id, the debugger extender for this declarator.
   */
  public String getDebuggerExtenderId();
  
  /**
   * Returns the kind of breakpoints this declarator describes.
   */
  public DebuggerBreakpoint.BreakpointKind getBreakpointKind();
  
  /**
   * Returns a breakpoint instance to be used as template for the whole
   * set of breakpoints of the kind.  This breakpoint will be asked whether
   * it canUseGotoSource() and canUseGotoOtherSource(), and will also be
   * cloned to represent any breakpoint which gets modified by the user
   * in the breakpoint dialog.
   */
  public B getBreakpointTemplate();
  
  /**
   * Returns a user-presentable string describing the type of breakpoint,
   * like "Column Breakpoint" for display in the Add Breakpoint context menu.
   */
  public String getBreakpointTypeString();
}
