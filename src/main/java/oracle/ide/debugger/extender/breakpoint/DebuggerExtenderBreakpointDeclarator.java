package oracle.ide.debugger.extender.breakpoint;

import oracle.ideimpl.debugger.extender.breakpoint.CommonBreakpointDeclaratorBase;

/**
 * A DebuggerExtenderBreakpointDeclarator declares a type of breakpoint that can
 * be created with a specific DebuggerExtender.
 */
public interface DebuggerExtenderBreakpointDeclarator<B extends DebuggerExtenderBreakpoint>
  extends CommonBreakpointDeclaratorBase<B, DebuggerExtenderBreakpoint.BreakpointKind>
{

  /**
   * The extender id ties each declared breakpoint type to the one DebuggerExtender it can be
   * created with.
   */
  public String getDebuggerExtenderId();

  public DebuggerExtenderBreakpoint.BreakpointKind getBreakpointKind();

  /**
   * Typed as B so callers get the concrete breakpoint type without a cast.
   */
  public B getBreakpointTemplate();

  public String getBreakpointTypeString();

}
