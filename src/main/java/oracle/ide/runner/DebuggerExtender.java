package oracle.ide.runner;

import javax.swing.event.ChangeListener;

import oracle.ide.Context;
import oracle.ide.debugger.extender.DebuggerExtenderAPIVersion;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ideimpl.debugger.extender.CommonExtenderBase;

/**
 * <p>
 * Represents the debugger extension interface.
 * <p>
 * Debugging tools that implement this interface can extend the IDE.
 * 
 * @deprecated use {@link oracle.ideimpl.debugger.extender.CommonExtenderBase} instead
 */
@Deprecated
public interface DebuggerExtender extends
                              CommonExtenderBase<DebuggerBreakpoint, DebuggerEvaluator, DebuggerLocation,
                                                 DebuggerBreakpointPanel, DebuggerEvent, DebuggerBreakpoint.BreakpointState> {

  /**
   * Gets the version of the debugger extender API that this extender supports.
   */
  @Override
  public default DebuggerExtenderAPIVersion getDebuggerExtenderAPIVersion() {
    // Implementers of this interface report V12 unless they override this. Keep this in step with
    // the DebuggerExtenderCallback default, which also returns V12.
    return DebuggerExtenderAPIVersion.V12;
  }

  /**
   * Returns the identifier of this extender.
   */
  @Override
  public String getID();

  /**
   * Instructs the debugger to load all breakpoints for this extender.
   */
  @Override
  public void breakpointsLoaded();

  /**
   * Tells the debugger extension that the engine is beginning a new debugging
   * session.
   */
  @Override
  public void newDebugSession(Context ctx);

  /**
   * Notifies the extender that the debuggee has stopped executing at a
   * breakpoint.
   */
  @Override
  public void debuggeeStoppedAtBreakpoint(Context ctx, DebuggerBreakpoint bp);
  
  /**
   * Called when a new breakpoint has been added to the system by the IDE.
   * 
   * @param bp
   *          The breakpoint object that the IDE added
   */
  @Override
  public void breakpointAdded(DebuggerBreakpoint bp);

  /**
   * Called when a breakpoint has been modified by the IDE.
   * 
   * @param bp
   *          The breakpoint object that the IDE modified
   * @param newState
   *          The new state of the breakpoint
   */
  @Override
  public void breakpointChanged(DebuggerBreakpoint bp, DebuggerBreakpoint.BreakpointState newState);

  /**
   * Called when a breakpoint has been deleted from the system by the IDE.
   * 
   * @param bp
   *          The breakpoint object that the IDE removed
   */
  @Override
  public void breakpointDeleted(DebuggerBreakpoint bp);

  /**
   * Determines whether the extender can show the breakpoint location.
   * 
   * @param ctx
   *          The context of the context menu
   * @param bp
   *          The breakpoint object
   * @return <code>true</code> if the debugger can show the breakpoint
   * location
   */
  @Override
  public boolean canShowBreakpointLocation(Context ctx, DebuggerBreakpoint bp);

  /**
   * Shows the location of a breakpoint.
   * 
   * @param ctx
   *          The context of the context menu
   * @param bp
   *          The breakpoint object
   * @return <code>true</code> if the debugger shows the breakpoint location
   */
  @Override
  public boolean showBreakpointLocation(Context ctx, DebuggerBreakpoint bp);

  /**
   * Determines whether the extender can show the IP location for the
   * breakpoint.
   * 
   * @param ctx
   *          The context of the menu
   * @param bp
   *          The breakpoint that will be passed to showIPLocation if
   *          <code>true</code> is returned
   */
  @Override
  public boolean canShowIPLocation(Context ctx, DebuggerBreakpoint bp);

  /**
   * Shows the IP location for the breakpoint.
   * 
   * @param ctx
   *          The context of the menu
   * @param bp
   *          The breakpoint
   * @return <code>true</code> if the IP location was shown
   */
  @Override
  public boolean showIPLocation(Context ctx, DebuggerBreakpoint bp);

  /**
   * Sets the evaluator for the debugging engine to use when evaluating code
   * during debugging.
   * 
   * @param evaluator
   *          <code>DebuggerEvaluator</code>
   */
  @Override
  public void setEvaluator(Context ctx, DebuggerEvaluator evaluator);

  /**
   * Steps over a breakpoint.
   * 
   * @param ctx
   *          The context of the menu
   * @param bp
   *          Either a breakpoint or null
   * @return The associated breakpoint (or null if the operation cannot be
   * performed)
   */
  @Override
  public DebuggerBreakpoint stepOver(Context ctx, DebuggerBreakpoint bp);

  /**
   * Determines whether the engine can perform a step over operation for the
   * breakpoint.
   * 
   * @param ctx
   *          The context of the context menu
   * @param bp
   *          The breakpoint object
   * @return <code>true</code> if the engine is able to perform the step
   */
  @Override
  public boolean canStepOver(Context ctx, DebuggerBreakpoint bp);

  /**
   * Steps into a breakpoint.
   * 
   * @param ctx
   *          The context of the context menu
   * @param bp
   *          The breakpoint object
   */
  @Override
  public DebuggerBreakpoint stepInto(Context ctx, DebuggerBreakpoint bp);

  /**
   * Determines whether the engine can perform a step into operation for the
   * breakpoint.
   * 
   * @param ctx
   *          The context of the menu
   * @param bp
   *          The breakpoint object
   * @return <code>true</code> if the engine is able to perform the step
   */
  @Override
  public boolean canStepInto(Context ctx, DebuggerBreakpoint bp);

  /**
   * Steps out from a breakpoint.
   * 
   * @param ctx
   *          The context of the menu
   * @param bp
   *          The breakpoint object
   */
  @Override
  public DebuggerBreakpoint stepOut(Context ctx, DebuggerBreakpoint bp);

  /**
   * Determines whether the engine can perform a step out operation for the
   * breakpoint.
   * 
   * @param ctx
   *          The context of the menu
   * @param bp
   *          The breakpoint object
   * @return <code>true</code> if the engine is able to perform the step
   */
  @Override
  public boolean canStepOut(Context ctx, DebuggerBreakpoint bp);

  /**
   * Determines whether the engine can step to the end of the method.
   * 
   * @param ctx
   *          The context of the menu
   * @param bp
   *          The breakpoint object
   */
  @Override
  public boolean canStepToEndOfMethod(Context ctx, DebuggerBreakpoint bp);

  /**
   * Steps to the end of method.
   * 
   * @param ctx
   *          The context of the menu
   * @param bp
   *          The breakpoint object
   */
  @Override
  public DebuggerBreakpoint stepToEndOfMethod(Context ctx, DebuggerBreakpoint bp);


  /**
   * Determines whether the engine can continue execution of the target up to
   * the cursor.
   * 
   * @param ctx
   *          The context of the menu
   * @param bp
   *          the breakpoint object indicating the selected code
   * @return <code>true</code> if the engine is able to run to the cursor
   */
  @Override
  public boolean canRunToCursor(Context ctx, DebuggerBreakpoint bp);

  /**
   * Continues execution of the target up to the cursor.
   * 
   * @param bp
   *          The breakpoint object indicating the selected code
   */
  @Override
  public DebuggerBreakpoint runToCursor(Context ctx, DebuggerBreakpoint bp);
  
  /**
   * Notifies the extender that a breakpoint is in scope.
   * 
   * @param bp The breakpoint being notified
   */
  @Override
  public void breakpointInScope(DebuggerBreakpoint bp);
  
  /**
   * Notifies the extender that a breakpoint is out of scope. 
   * 
   * @param bp The breakpoint being notified
   */
  @Override
  public void breakpointOutOfScope(DebuggerBreakpoint bp);
  
  /**
   * Notifies the extender that a breakpoint's status icon must be updated.
   */
  @Override
  public void updateBreakpointIcon(DebuggerBreakpoint bp);
  
  /**
   * Notifies the extender that a breakpoint has been set temporarily.
   */
  @Override
  public void temporaryBreakpointSet(Context ctx, DebuggerBreakpoint bp);
  
  /**
   * @return true if the two breakpoints are equal
   */
  @Override
  public boolean breakpointsEqual(DebuggerBreakpoint bp1, DebuggerBreakpoint bp2);
  
  /**
   * @return true if the extender can create CustomBreakpoints (of the given type) in
   * the given workspace, project.
   */
  @Override
  public boolean canCreateCustomBreakpoint(String breakpointName, Workspace workspace,
                                           Project project);
  
  /**
   * @return A breakpoint panel for the user to interact with to
   * fill in information about breakpoints of the given type.
   */
  @Override
  public DebuggerBreakpointPanel getCustomBreakpointPanel(String breakpointName,
                                                          DebuggerBreakpoint bp,
                                                          ChangeListener changeListener);
}
