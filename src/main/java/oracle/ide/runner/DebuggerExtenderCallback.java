package oracle.ide.runner;

import java.util.List;

import javax.swing.Icon;

import oracle.ide.debugger.extender.DebuggerExtenderAPIVersion;
import oracle.ideimpl.debugger.extender.CommonExtenderCallbackBase;

/**
 * <p>Provides services for the implementation of {@link DebuggerExtender}.</p>
 * 
 * <p>The services in this class enable a debugging engine to call methods in the IDE,
 * including breakpoint services.</p>
 * 
 * @see DebuggerExtender
 * @deprecated use {@link oracle.ideimpl.debugger.extender.CommonExtenderCallbackBase} instead
 */
@Deprecated
public interface DebuggerExtenderCallback extends
                                       CommonExtenderCallbackBase<DebuggerBreakpoint, DebuggerBreakpoint.BreakpointKind, DebuggerBreakpoint.BreakpointScope, DebuggerBreakpoint.BreakpointState> {
  /**
   * Gets the version of the debugger extender api that this object suppports.
   */
  public default DebuggerExtenderAPIVersion getDebuggerExtenderAPIVersion() {
    // Returns the same V12 as the DebuggerExtender default, so an extender and its callback report
    // the same API version unless one of them overrides it.
    return DebuggerExtenderAPIVersion.V12;
  }

  /**
   * Adds the breakpoint.
   * 
   * @param breakpoint DebuggerBreakpoint to add.
   * @return DebuggerBreakpoint added to the breakpoint manager, or null if it could not be added.
   */
  @Override
  public DebuggerBreakpoint addBreakpoint(DebuggerBreakpoint breakpoint);

  /**
   * Deletes the breakpoint.
   * 
   * @param breakpoint DebuggerBreakpoint to delete
   * @return <code>true</code> if the delete was successful.
   */
  @Override
  public boolean deleteBreakpoint(DebuggerBreakpoint breakpoint);

  /**
   * Enables or disables the breakpoint.
   * 
   * @param breakpoint The breakpoint to be updated 
   * @param enable
   *          Whether to enable the breakpoint
   * @return <code>true</code> if the breakpoint was modified
   */
  @Override
  public boolean setEnableBreakpoint(DebuggerBreakpoint breakpoint, boolean enable);

  /**
   * Returns the list of currently active DebuggerBreakpoints.
   * 
   * @return List of DebuggerBreakpoints
   */
  @Override
  public List<? extends DebuggerBreakpoint> getBreakpoints();
  
  /**
   * @return the current state of the given breakpoint.
   */
  @Override
  public DebuggerBreakpoint.BreakpointState getBreakpointState(DebuggerBreakpoint breakpoint);

  /**
   * @return the icon that is supposed to be used for this breakpoint.
   */
  @Override
  public Icon getBreakpointIcon(DebuggerBreakpoint breakpoint);
 
  /**
   * Register a Custom Breakpoint type name along with its sub types.
   * 
   * @param breakpointTypeName Type of breakpoint (language, transaction type, etc.)
   * @param breakpointSubTypes
   */
  @Override
  @Deprecated
  public void registerCustomBreakpointType(String breakpointTypeName, DebuggerBreakpoint.BreakpointKind breakpointSubTypes);
  
  /**
   * Register a Custom Breakpoint type name along with its sub types and an empty breakpoint.
   * 
   * @param breakpointTypeName Type of breakpoint (language, transaction type, etc.)
   * @param breakpointSubTypes
   * @param emptyBreakpoint The empty breakpoint of this type
   */
  @Override
  @Deprecated
  public void registerCustomBreakpointType(String breakpointTypeName, DebuggerBreakpoint.BreakpointKind breakpointSubTypes, 
                                           DebuggerBreakpoint emptyBreakpoint);

  
  /**
   * @return the default scope for a newly created breakpoint.
   */
  @Override
  public DebuggerBreakpoint.BreakpointScope getDefaultBreakpointScope();
  
  /**
   * Edit the given breakpoint.
   * 
   * @param breakpoint The breakpoint to be edited.
   * @return <code>true</code> if the breakpoint was edited
   */
  @Override
  public boolean editBreakpoint(DebuggerBreakpoint breakpoint);
  
  /**
   * Return a Breakpoint which can be used to create a new breakpoint by copying 
   * the fields of the return value into a new breakpoint instance.
   * @return A breakpoint to be used as the base for new breakpoints.
   */
  @Override
  public DebuggerBreakpoint getDefaultBreakpointSettings();
}
