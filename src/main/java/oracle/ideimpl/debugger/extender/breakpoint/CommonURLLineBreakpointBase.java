/*
 * A breakpoint located by a URL and a line number rather than a file name, on top of the common
 * breakpoint settings.
 */
package oracle.ideimpl.debugger.extender.breakpoint;

import java.net.URL;

public interface CommonURLLineBreakpointBase<L extends CommonBreakpointLogEntryBase,
                                      K extends Enum>
extends CommonBreakpointBase<L, K> {
  // URL and line number
  URL getURL();

  int getLine();
}
