/*
 * Toggles a breakpoint at an offset in the given editor and context, and returns a boolean result.
 */
package oracle.ideimpl.debugger.extender.breakpoint;

import oracle.ide.Context;
import oracle.ide.editor.Editor;

public interface CommonToggleHandlerBase {

  public boolean toggleBreakpoint (Context ctx, Editor editor, int offset);
}
