/*
 * Names the gutter breakpoint toggle handler type; it adds nothing to its common base.
 */
package oracle.ide.debugger.extender.breakpoint;

import oracle.ideimpl.debugger.extender.breakpoint.CommonToggleHandlerBase;

public interface DebuggerBreakpointGutterToggleHandler
  extends CommonToggleHandlerBase
{
}
