/*
 * Gutter toggle handler that ignores the context, editor and clicked line, and always returns
 * true.
 */
package oracle.ide.runner;

import oracle.ide.Context;
import oracle.ide.editor.Editor;

@Deprecated
public class DebuggerBreakpointNopGutterToggleHandler implements DebuggerBreakpointGutterToggleHandler
{
  @Override
  public boolean toggleBreakpoint (Context context, Editor editor, int clickLine)
  {
    return true;
  }
}
