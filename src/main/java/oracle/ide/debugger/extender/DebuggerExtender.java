package oracle.ide.debugger.extender;

import javax.swing.event.ChangeListener;

import oracle.ide.Context;
import oracle.ide.debugger.extender.breakpoint.DebuggerExtenderBreakpoint;
import oracle.ide.debugger.extender.breakpoint.DebuggerExtenderBreakpointPanel;
import oracle.ide.debugger.extender.evaluator.DebuggerExtenderEvaluator;
import oracle.ide.debugger.extender.event.DebuggerExtenderEvent;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ideimpl.debugger.extender.CommonExtenderBase;

/**
 * <p>The API used by the IDE to interact with a debugger extender.</p>
 *
 * <p>This interface enables a debugger extender to define a new <i>breakpoint kind</i>
 * ({@link #getID()}), to specify the view of the new breakpoint objects
 * ({@link #getCustomBreakpointPanel(java.lang.String, DebuggerExtenderBreakpoint, javax.swing.event.ChangeListener)}),
 * to be notified about breakpoint changes and to implement the stepping operations
 * for breakpoints of the new kind.</p>
 *
 * <p>The stepping operations come in pairs: for example, {@code stepOver} is implemented by
 * the {@link #stepOver(oracle.ide.Context, oracle.ide.debugger.extender.breakpoint.DebuggerExtenderBreakpoint)}
 * and {@link #canStepOver(oracle.ide.Context, oracle.ide.debugger.extender.breakpoint.DebuggerExtenderBreakpoint)}
 * methods.</p>
 *
 * <p><b>NOTE</b>: The {@link #canShowIPLocation(oracle.ide.Context, oracle.ide.debugger.extender.DebuggerExtenderSourceLocation)}
 * and {@link #showIPLocation(oracle.ide.Context, oracle.ide.debugger.extender.DebuggerExtenderSourceLocation)}
 * are default methods.</p>
 *
 */
public interface DebuggerExtender extends
    CommonExtenderBase
          <DebuggerExtenderBreakpoint, DebuggerExtenderEvaluator,
           DebuggerExtenderSourceLocation, DebuggerExtenderBreakpointPanel,
           DebuggerExtenderEvent, DebuggerExtenderBreakpoint.BreakpointState> {
  /**
   * The Debugger Extender API version supported by the {@code DebuggerExtender} object.
   * 
   * <p><b>NOTE</b>: The default implementation returns
   * {@link DebuggerExtenderAPIVersion#V13}.</p>
   * 
   * @return the Debugger Extender API version
   */
  @Override
  public default DebuggerExtenderAPIVersion getDebuggerExtenderAPIVersion() {
    // Extenders that do not override this report V13, the later of the two constants in
    // DebuggerExtenderAPIVersion. An extender that must be treated as supporting only the first
    // API version has to override this and return V12.
    return DebuggerExtenderAPIVersion.V13;
  }
  
  /**
   * Provides the unique breakpoint kind identifier.
   *
   * @return the breakpoint kind identifier
   */
  @Override
  public String getID();

  /**
   * Invoked by the IDE when breakpoints have been loaded.
   */
  @Override
  public void breakpointsLoaded();

  /**
   * Invoked by the IDE when a new debugger session is created.
   *
   * @param context the debugger context
   */
  @Override
  public void newDebugSession(Context context);

  /**
   * Invoked by the IDE when breakpoint is hit and program is stopped.
   *
   * @param context the debugger context in which the thread is stopped
   * @param bp      the breakpoint the thread stopped at
   */
  @Override
  public void debuggeeStoppedAtBreakpoint(Context context, DebuggerExtenderBreakpoint bp);

  /**
   * Invoked by the IDE when a new breakpoint with the extender identifier is added.
   *
   * @param bp the breakpoint that was added
   */
  @Override
  public void breakpointAdded(DebuggerExtenderBreakpoint bp);

  /**
   * Invoked by the IDE when a breakpoint with the extender identifier has changed.
   *
   * @param bp the breakpoint that changed
   * @param oldState the old(original) breakpoint state of that breakpoint
   */
  @Override
  public void breakpointChanged(DebuggerExtenderBreakpoint bp, DebuggerExtenderBreakpoint.BreakpointState oldState);

  /**
   * Invoked by the IDE when a breakpoint with the extender identifier is deleted.
   *
   * @param bp the breakpoint that was deleted
   */
  @Override
  public void breakpointDeleted(DebuggerExtenderBreakpoint bp);

  /**
   * Checks whether the location of the given breakpoint can be shown.
   *
   * @param ctx the debugger context to be queried for the location
   * @param bp  the breakpoint whose location is queried
   * @return {@code true} if the breakpoint location can be shown, {@code false} otherwise.
   * @see #showBreakpointLocation(oracle.ide.Context, oracle.ide.debugger.extender.breakpoint.DebuggerExtenderBreakpoint)
   */
  @Override
  public boolean canShowBreakpointLocation(Context ctx, DebuggerExtenderBreakpoint bp);

  /**
   * Shows the location of the given breakpoint.
   *
   * @param ctx the debugger context
   * @param bp  the breakpoint providing location
   * @return {@code true} if the location was shown, {@code false} otherwise
   * @see #canShowBreakpointLocation(oracle.ide.Context, oracle.ide.debugger.extender.breakpoint.DebuggerExtenderBreakpoint)
   */
  @Override
  public boolean showBreakpointLocation(Context ctx, DebuggerExtenderBreakpoint bp);

  /**
   * Checks whether the current IP location for the given breakpoint can be shown.
   *
   * @param ctx the debugger context
   * @param bp  the breakpoint providing location
   * @return {@code true} if the IP location can be shown, {@code false} otherwise
   * @see #showIPLocation(oracle.ide.Context, oracle.ide.debugger.extender.breakpoint.DebuggerExtenderBreakpoint)
   */
  @Override
  public boolean canShowIPLocation(Context ctx, DebuggerExtenderBreakpoint bp);

  /**
   * Shows the current IP location for the given breakpoint.
   *
   * @param ctx the debugger context
   * @param bp  the breakpoint providing location
   * @return {@code true} if the IP location was shown, {@code false} otherwise
   * @see #canShowIPLocation(oracle.ide.Context, oracle.ide.debugger.extender.breakpoint.DebuggerExtenderBreakpoint)
   */
  @Override
  public boolean showIPLocation(Context ctx, DebuggerExtenderBreakpoint bp);

  /**
   * Sets the evaluator for use when a breakpoint stops the program.
   *
   * @param ctx the debugger context
   * @param eval the evaluator implementation
   */
  @Override
  public void setEvaluator(Context ctx, DebuggerExtenderEvaluator eval);

  /**
   * Returns the breakpoint which corresponds to a Step Over operation on some
   * {@code DebuggerExtenderBreakpoint}.
   *
   * @param ctx the debugger context in which the step manipulation takes place
   * @param dbg the breakpoint to operate on
   * @return the breakpoint that corresponds to the step operation
   * @see #canStepOver(oracle.ide.Context, oracle.ide.debugger.extender.breakpoint.DebuggerExtenderBreakpoint)
   */
  @Override
  public DebuggerExtenderBreakpoint stepOver(Context ctx, DebuggerExtenderBreakpoint dbg);

  /**
   * Checks if the corresponding method {@link #stepOver(oracle.ide.Context, oracle.ide.debugger.extender.breakpoint.DebuggerExtenderBreakpoint)}
   * may be applied for the context specified.
   *
   * @param ctx the debugger context in which the step manipulation takes place
   * @param dbg the breakpoint to operate on
   * @return {@code true} if the stepping is allowed, {@code false} otherwise
   */
  @Override
  public boolean canStepOver(Context ctx, DebuggerExtenderBreakpoint dbg);

  /**
   * Returns the breakpoint which corresponds to a Step Into operation on some {@code DebuggerExtenderBreakpoint}.
   *
   * @param ctx the debugger context in which the step manipulation takes place
   * @param dbg the breakpoint to operate on
   * @return the breakpoint that corresponds to the step operation
   * @see #canStepInto(oracle.ide.Context, oracle.ide.debugger.extender.breakpoint.DebuggerExtenderBreakpoint)
   */
  @Override
  public DebuggerExtenderBreakpoint stepInto(Context ctx, DebuggerExtenderBreakpoint dbg);

  /**
   * Checks if the corresponding method {@link #stepInto(oracle.ide.Context, oracle.ide.debugger.extender.breakpoint.DebuggerExtenderBreakpoint)}
   * may be applied for the context specified.
   *
   * @param ctx the debugger context in which the step manipulation takes place
   * @param dbg the breakpoint to operate on
   * @return {@code true} if the stepping is allowed, {@code false} otherwise
   */
  @Override
  public boolean canStepInto(Context ctx, DebuggerExtenderBreakpoint dbg);

  /**
   * Returns the breakpoint which corresponds to a Step Out operation on some {@code DebuggerExtenderBreakpoint}.
   *
   * @param ctx the debugger context in which the step manipulation takes place
   * @param  dbg the breakpoint to operate on
   * @return the breakpoint that corresponds to the step operation
   * @see #canStepOut(oracle.ide.Context, oracle.ide.debugger.extender.breakpoint.DebuggerExtenderBreakpoint)
   */
  @Override
  public DebuggerExtenderBreakpoint stepOut(Context ctx, DebuggerExtenderBreakpoint dbg);

  /**
   * Checks if the corresponding method {@link #stepOut(oracle.ide.Context, oracle.ide.debugger.extender.breakpoint.DebuggerExtenderBreakpoint)}
   * may be applied for the context specified.
   * 
   * @param ctx the debugger context in which the step manipulation takes place
   * @param  dbg the breakpoint to operate on
   * @return {@code true} if the stepping is allowed, {@code false} otherwise
   */
  @Override
  public boolean canStepOut(Context ctx, DebuggerExtenderBreakpoint dbg);

  /**
   * Returns the breakpoint which corresponds to a Step to End of Method operation on some
   * {@code DebuggerExtenderBreakpoint}.
   *
   * @param ctx the debugger context in which the step manipulation takes place
   * @param  dbg the breakpoint to operate on
   * @return the breakpoint that corresponds to the step operation
   * @see #canStepToEndOfMethod(oracle.ide.Context, oracle.ide.debugger.extender.breakpoint.DebuggerExtenderBreakpoint)
   */
  @Override
  public DebuggerExtenderBreakpoint stepToEndOfMethod(Context ctx, DebuggerExtenderBreakpoint dbg);

  /**
   * Checks if the corresponding method {@link #stepToEndOfMethod(oracle.ide.Context, oracle.ide.debugger.extender.breakpoint.DebuggerExtenderBreakpoint)}
   * may be applied for the context specified.
   * 
   * @param ctx the debugger context in which the step manipulation takes place
   * @param dbg the breakpoint to operate on
   * @return {@code true} if the stepping is allowed, {@code false} otherwise
   */
  @Override
  public boolean canStepToEndOfMethod(Context ctx, DebuggerExtenderBreakpoint dbg);

  /**
   * Returns the breakpoint which corresponds to a Run to Cursor operation on a {@code DebuggerExtenderBreakpoint}.
   *
   * @param ctx the debugger context in which the run to cursor operation takes place
   * @param  dbg the breakpoint to operate on
   * @return the breakpoint that corresponds to the run to cursor operation
   * @see #canRunToCursor(oracle.ide.Context, oracle.ide.debugger.extender.breakpoint.DebuggerExtenderBreakpoint)
   */
  @Override
  public DebuggerExtenderBreakpoint runToCursor(Context ctx, DebuggerExtenderBreakpoint dbg);

  /**
   * Checks if the corresponding method {@link #runToCursor(oracle.ide.Context, oracle.ide.debugger.extender.breakpoint.DebuggerExtenderBreakpoint)}
   * may be applied for the context specified.
   *
   * @param ctx the debugger context
   * @param dbg the breakpoint to operate on
   * @return {@code true} if the operation is allowed, {@code false} otherwise
   */
  @Override
  public boolean canRunToCursor(Context ctx, DebuggerExtenderBreakpoint dbg);

  /**
   * Invoked by the IDE when a breakpoint comes into the scope of the debugger.
   * 
   * @param bp the breakpoint that is in scope
   */
  @Override
  public void breakpointInScope(DebuggerExtenderBreakpoint bp);

  /**
   * Invoked by the IDE when the breakpoint goes out of scope of the debugger.
   *
   * @param bp the breakpoint that is out of scope
   */
  @Override
  public void breakpointOutOfScope(DebuggerExtenderBreakpoint bp);

  /**
   * Invoked by the IDE when the debugger needs to update the breakpoint icon.
   *
   * @param bp the breakpoint to be updated
   */
  @Override
  public void updateBreakpointIcon(DebuggerExtenderBreakpoint bp);

  /**
   * Invoked by the Debugger infrastructure to notify an extender that a temporary breakpoint is set for this extender.
   *
   * @param ctx the debugger context in which the call takes place
   * @param bp the extender specific temporary breakpoint set
   */
  @Override
  public void temporaryBreakpointSet(Context ctx, DebuggerExtenderBreakpoint bp);

  /**
   * Tests whether two breakpoints with the extender identifier represent the same
   * breakpoint.
   *
   * @param bp1 the first breakpoint to be compared
   * @param bp2 the second breakpoint to be compared
   * @return {@code true} if the breakpoints are equal, {@code false}
   * otherwise
   */
  @Override
  public boolean breakpointsEqual(DebuggerExtenderBreakpoint bp1, DebuggerExtenderBreakpoint bp2);

  /**
   * Queries whether a new custom breakpoint can be created.
   *
   * @param breakpointID the breakpoint kind
   * @param workspace  the workspace on which the new breakpoint is to be defined
   * @param  project the project on which the new breakpoint is to be defined
   * @return {@code true} if a custom breakpoint of the given kind may be created
   */
  @Override
  public boolean canCreateCustomBreakpoint(String breakpointID, Workspace workspace, Project project);

  /**
   * Provides the view for the breakpoint specified.
   *
   * @param breakpointID the breakpoint kind
   * @param  bp the breakpoint to present in a custom panel
   * @param  stateListener the listener to be notified of changes in the panel
   * @return a panel to represent the breakpoint
   */
  @Override
  public DebuggerExtenderBreakpointPanel getCustomBreakpointPanel(String breakpointID, DebuggerExtenderBreakpoint bp, ChangeListener stateListener);
  
  /**
   * Returns {@code false} as a default implementation.
   * 
   * @param context an instance of {@code Context}
   * @param loc an instance of {@code DebuggerExtenderSourceLocation}
   * 
   * @return {@code false}
   */
  @Override
  public default boolean canShowIPLocation(Context context, DebuggerExtenderSourceLocation loc) {
    // This overload takes a DebuggerExtenderSourceLocation and is separate from the abstract
    // canShowIPLocation that takes a DebuggerExtenderBreakpoint. Because of this default, an
    // extender need not implement it; unless overridden, showing the IP location for a source
    // location is never offered. Java picks the overload by the static type of the second
    // argument. A call that passes a bare null literal there matches both overloads and will not
    // compile without a cast.
    return false;
  }
  
  /**
   * Returns {@code false} as a default implementation.
   * 
   * @param context an instance of {@code Context}
   * @param loc an instance of {@code DebuggerExtenderSourceLocation}
   * 
   * @return {@code false}
   */
  @Override
  public default boolean showIPLocation(Context context, DebuggerExtenderSourceLocation loc) {
    // This default shows nothing and always returns false, whatever the location. It pairs with
    // the source-location canShowIPLocation above. An extender that supports this operation should
    // override both, so that the check and the action agree.
    return false;
  }
}
