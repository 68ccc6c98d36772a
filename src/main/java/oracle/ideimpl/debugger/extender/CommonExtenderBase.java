/*
 * Declares the contract a debugger extender implements. It is told about debug sessions and about
 * breakpoints being loaded, added, changed, deleted, hit or moving in and out of scope. It answers
 * whether it can show a location, step or run to the cursor from a breakpoint, and then carries
 * out that action. It is generic over its breakpoint, evaluator, location, panel, event and change
 * types. It also extends CommonListenerBase, parameterized by the event type V.
 */
package oracle.ideimpl.debugger.extender;

import javax.swing.event.ChangeListener;

import oracle.ide.Context;
import oracle.ide.debugger.extender.DebuggerExtenderAPIVersion;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ideimpl.debugger.extender.breakpoint.CommonBreakpointBase;
import oracle.ideimpl.debugger.extender.breakpoint.CommonBreakpointPanelBase;
import oracle.ideimpl.debugger.extender.evaluator.CommonEvaluatorBase;
import oracle.ideimpl.debugger.extender.event.CommonEventBase;
import oracle.ideimpl.debugger.extender.event.CommonListenerBase;

public interface CommonExtenderBase<
    B extends CommonBreakpointBase,
    E extends CommonEvaluatorBase,
    L extends CommonLocationBase,
    P extends CommonBreakpointPanelBase,
    V extends CommonEventBase,
    T extends Enum>
extends CommonListenerBase<V> {
  DebuggerExtenderAPIVersion getDebuggerExtenderAPIVersion();

  String getID();

  void breakpointsLoaded();

  void newDebugSession(Context ctx);

  void debuggeeStoppedAtBreakpoint(Context ctx,
      B ideBreakpoint);

  void breakpointAdded(B ideBreakpoint);

  /**
   * The change argument is of the enum type T, so each extender picks its own set of change kinds.
   */
  void breakpointChanged(B ideBreakpoint,
                         T change);

  void breakpointDeleted(B ideBreakpoint);

  boolean canShowBreakpointLocation(Context ctx, B ideBreakpoint);

  boolean showBreakpointLocation(Context ctx, B ideBreakpoint);

  boolean canShowIPLocation(Context ctx, B ideBreakpoint);

  boolean showIPLocation(Context ctx, B ideBreakpoint);

  void setEvaluator(Context ctx, E evaluator);

  /**
   * Each stepping and run-to-cursor method takes a breakpoint and returns one of the same type B.
   * Its paired can... method reports, for the same context and breakpoint, whether that action
   * applies.
   */
  B stepOver(Context ctx, B breakpoint);

  boolean canStepOver(Context ctx, B breakpoint);

  B stepInto(Context ctx, B breakpoint);

  boolean canStepInto(Context ctx, B breakpoint);

  B stepOut(Context ctx, B breakpoint);

  boolean canStepToEndOfMethod(Context ctx, B breakpoint);

  B stepToEndOfMethod(Context ctx, B breakpoint);

  boolean canStepOut(Context ctx, B breakpoint);

  B runToCursor(Context ctx, B breakpoint);

  boolean canRunToCursor(Context ctx, B breakpoint);

  void breakpointInScope(B ideBreakpoint);

  void breakpointOutOfScope(B ideBreakpoint);

  void updateBreakpointIcon(B ideBreakpoint);

  void temporaryBreakpointSet(Context ctx, B ideBreakpoint);

  /**
   * Breakpoint identity is left to the extender here, rather than to the equals method of B.
   */
  boolean breakpointsEqual(B ideBreakpoint1, B ideBreakpoint2);

  boolean canCreateCustomBreakpoint(String customBreakpointTypeIdString,
                                           Workspace workspace,
                                           Project project);

  /**
   * Builds the editing panel for a custom breakpoint type from a template breakpoint and a
   * listener that is told of edits.
   */
  P getCustomBreakpointPanel(
          String customBreakpointTypeIdString, B template,
                                                    ChangeListener changeListener);

  /**
   * Both location-based overloads default to false. An extender that does not override them
   * reports that it cannot show the IP location for a location, and that it did not show it.
   */
  default boolean canShowIPLocation(Context ctx, L location) {
    return false;
  }

  default boolean showIPLocation(Context ctx, L location) {
    return false;
  }
}
