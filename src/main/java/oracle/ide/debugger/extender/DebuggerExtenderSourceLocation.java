package oracle.ide.debugger.extender;

import oracle.ideimpl.debugger.extender.CommonLocationBase;

/**
 * A source location is a file path paired with a line number, both read through the base
 * interface.
 */
public interface DebuggerExtenderSourceLocation extends CommonLocationBase {
  
  /**
   * Get the path of the source file.
   * 
   * @return The file path.
   */
  @Override
  public String getFilename();

  
  /**
   * The line number of the location.
   * 
   * @return The line number.
   */
  @Override
  public int getLine();
}
