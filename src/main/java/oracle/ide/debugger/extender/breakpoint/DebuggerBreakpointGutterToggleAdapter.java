/*
 * Gives a gutter toggle handler whose toggleBreakpoint ignores its context, editor and line offset
 * and always returns true.
 */
package oracle.ide.debugger.extender.breakpoint;

import oracle.ide.Context;
import oracle.ide.editor.Editor;

public class DebuggerBreakpointGutterToggleAdapter
    implements DebuggerBreakpointGutterToggleHandler
{
  @Override
  public boolean toggleBreakpoint(Context context,
                                  Editor editor,
                                  int lineOffset)
  {
    return true;
  }
}
