/*
 * A source position, given as a file name and a line number.
 */
package oracle.ideimpl.debugger.extender;

public interface CommonLocationBase {
  String getFilename();

  int getLine();
}
