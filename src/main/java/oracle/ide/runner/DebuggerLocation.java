package oracle.ide.runner;

import oracle.ideimpl.debugger.extender.CommonLocationBase;

/**
 * A location, given by file name and line, that the debugger can navigate to.
 * @see CommonLocationBase
 */
@Deprecated
public interface DebuggerLocation extends CommonLocationBase {

  /**
   * File name of the location. getLine gives the line within this file.
   */
  @Override
  public String getFilename();

  /**
   * Line within the file named by getFilename.
   */
  @Override
  public int getLine();
}
