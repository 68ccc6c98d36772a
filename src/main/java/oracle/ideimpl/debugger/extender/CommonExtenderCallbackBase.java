/*
 * Declares the operations an extender calls back into: adding, deleting, enabling, listing and
 * editing breakpoints, and reading their state, icon, default scope and default settings. The
 * breakpoint type is B, and the enums K, S and T are the kind, scope and state types.
 */
package oracle.ideimpl.debugger.extender;

import java.util.List;

import javax.swing.Icon;

import oracle.ideimpl.debugger.extender.breakpoint.CommonBreakpointBase;

public interface CommonExtenderCallbackBase
<B extends CommonBreakpointBase,
 K extends Enum,
 S extends Enum,
 T extends Enum> {
  B addBreakpoint(B ideBreakpoint);

  boolean deleteBreakpoint(B ideBreakpoint);

  boolean setEnableBreakpoint(B ideBreakpoint, boolean enabled);

  List<? extends B> getBreakpoints();

  T getBreakpointState(B ideBreakpoint);

  Icon getBreakpointIcon(B ideBreakpoint);

  /**
   * Both registration overloads are deprecated; the second also takes default breakpoint settings
   * of type B.
   */
  @Deprecated
  void registerCustomBreakpointType(String customBreakpointTypeIdString,
                                           K customBreakpointKind);

  // legacy method for registering types
  @Deprecated
  void registerCustomBreakpointType(String customBreakpointTypeIdString,
                                           K customBreakpointKind,
                                           B defaultBreakpointSettings);

  S getDefaultBreakpointScope();

  boolean editBreakpoint(B breakpoint);

  B getDefaultBreakpointSettings();
}
