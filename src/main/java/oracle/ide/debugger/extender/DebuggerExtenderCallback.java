package oracle.ide.debugger.extender;

import java.util.List;

import javax.swing.Icon;

import oracle.ide.debugger.extender.breakpoint.DebuggerExtenderBreakpoint;
import oracle.ideimpl.debugger.extender.CommonExtenderCallbackBase;

/**
 * This is the callback an extender receives through
 * DebuggerExtenderDeclarator.setDebuggerExtenderCallback. It is used to add, delete, enable, edit
 * and query breakpoints. The type arguments bind the generic base to DebuggerExtenderBreakpoint
 * and its nested BreakpointKind, BreakpointScope and BreakpointState types. Both
 * registerCustomBreakpointType overloads are deprecated.
 */
public interface DebuggerExtenderCallback extends CommonExtenderCallbackBase
<DebuggerExtenderBreakpoint,
 DebuggerExtenderBreakpoint.BreakpointKind, DebuggerExtenderBreakpoint.BreakpointScope,
 DebuggerExtenderBreakpoint.BreakpointState>{
  /**
   * The Debugger Extender API version supported by the {@code DebuggerExtenderCallback} object.
   * 
   * <p><b>NOTE</b>: The default implementation returns
   * {@link DebuggerExtenderAPIVersion#V13}.</p>
   * 
   * @return the Debugger Extender API version
   */
  public default DebuggerExtenderAPIVersion getDebuggerExtenderAPIVersion() {
    // This reports the callback side's API version, independently of
    // DebuggerExtender.getDebuggerExtenderAPIVersion. Both default to V13, so the two sides can
    // report different versions only when one of them overrides its method.
    return DebuggerExtenderAPIVersion.V13;
  }  
  
  /**
   * Registers a breakpoint to be processed according to the contract implemented by the {@link DebuggerExtender}.
   *
   * @param  bp the new breakpoint to be registered
   * @return the added breakpoint
   */
  @Override
  public DebuggerExtenderBreakpoint addBreakpoint(DebuggerExtenderBreakpoint bp);

  /**
   * Deletes a breakpoint that is already present in the debugger.
   *
   * @param  bp the breakpoint to be removed
   * @return {@code true} if breakpoint is removed
   */
  @Override
  public boolean deleteBreakpoint(DebuggerExtenderBreakpoint bp);

  /**
   * Sets the {@code enabled/disabled} state of the {@code DebuggerExtenderBreakpoint}.
   *
   * @param bp the breakpoint to operate on
   * @param enabled the enablement setting
   * @return {@code true} if the enablement action succeeded
   */
  @Override
  public boolean setEnableBreakpoint(DebuggerExtenderBreakpoint bp, boolean enabled);

  /**
   * Obtains the breakpoints currently processed by the {@code DebuggerExtender}.
   *
   * @return the list of {@code DebuggerExtenderBreakpoint} breakpoints
   */
  @Override
  public List<? extends DebuggerExtenderBreakpoint> getBreakpoints();

  /**
   * Provides the state of the given breakpoint.
   *
   * @param bp the breakpoint to return state for
   * @return the breakpoint state value
   */
  @Override
  public DebuggerExtenderBreakpoint.BreakpointState getBreakpointState(DebuggerExtenderBreakpoint bp);

  /**
   * Gets the icon that corresponds to the breakpoint.
   *
   * @param bp the breakpoint to query icon for
   * @return the icon for this breakpoint
   */
  @Override
  public Icon getBreakpointIcon(DebuggerExtenderBreakpoint bp);


  /**
   * Registers a custom breakpoint type that is introduced by the {@link oracle.ide.debugger.extender.DebuggerExtender}.
   *
   * @param displayName  the breakpoint type name to be shown
   * @param breakpointKind the breakpoint kind identifier
   */
  @Override
  @Deprecated
  public void registerCustomBreakpointType(String displayName, DebuggerExtenderBreakpoint.BreakpointKind breakpointKind);

  /**
   * Registers a custom breakpoint type that is introduced by the {@link oracle.ide.debugger.extender.DebuggerExtender}.
   *
   * @param displayName  the breakpoint type name to be shown
   * @param breakpointKind the breakpoint kind identifier
   * @param editPanelMaker a breakpoint associated with the kind specified
   */
  @Override
  @Deprecated
  public void registerCustomBreakpointType(String displayName, DebuggerExtenderBreakpoint.BreakpointKind breakpointKind, DebuggerExtenderBreakpoint editPanelMaker);

  /**
   * Obtains the default breakpoint scope settings.
   *
   * @return the default breakpoint scope
   */
  @Override
  public DebuggerExtenderBreakpoint.BreakpointScope getDefaultBreakpointScope();

  /**
   * Makes a request to edit a breakpoint.
   *
   * @param bp the breakpoint to edit that is owned by the {@link DebuggerExtender}
   * @return {@code true} if the breakpoint could be edited
   */
  @Override
  public boolean editBreakpoint(DebuggerExtenderBreakpoint bp);

  /**
   * Obtains default breakpoint settings for the {@link DebuggerExtender}.
   *
   * @return the breakpoint that has default settings
   * @see #getDefaultBreakpointScope()
   */
  @Override
  public DebuggerExtenderBreakpoint getDefaultBreakpointSettings();
}
