/*
 * Deprecated alias of the shared gutter toggle-handler contract that adds no members.
 */
package oracle.ide.runner;

import oracle.ideimpl.debugger.extender.breakpoint.CommonToggleHandlerBase;

@Deprecated
public interface DebuggerBreakpointGutterToggleHandler extends CommonToggleHandlerBase
{
}
