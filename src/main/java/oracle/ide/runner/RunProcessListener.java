package oracle.ide.runner;

/**
 * Told when a RunProcess has finished.
 */
public interface RunProcessListener {
  /**
   * @param exitCode the exit code of the process, -1 if it finished without
   * one, or Integer.MIN_VALUE if it never started
   */
  public void processFinished(int exitCode);
}
