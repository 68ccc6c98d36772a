package oracle.ide.runner;

import java.net.URL;

import oracle.ideimpl.debugger.extender.breakpoint.CommonURLLineBreakpointBase;

/**
 * <p>Represents a line-specific breakpoint in the content of a URL.</p>
 * 
 * @see CommonURLLineBreakpointBase
 * @deprecated use {@link oracle.ideimpl.debugger.extender.breakpoint.CommonURLLineBreakpointBase} instead
 */
@Deprecated
public interface DebuggerURLLineBreakpoint extends
                                       DebuggerBreakpoint, CommonURLLineBreakpointBase<DebuggerBreakpointLogEntry, DebuggerBreakpoint.BreakpointKind> {

  /**
   * The breakpoint's line is counted within the content at this URL, not within a local file.
   */
  @Override
  public URL getURL();


  /** Line number relative to URL */
  @Override
  public int getLine();
}
