/*
 * Lazily created singleton root of the run manager tree; the private constructor stores itself in
 * instance, and getInstance creates it on the first call under the class lock.
 */
package oracle.ideimpl.runner;

/**
 * The root of the RunManager explorer tree.
 * 
 */
final class RunManager extends BaseRunnerFolder
{
  private RunManager()
  {
    instance = this;
  }

  static synchronized RunManager getInstance()
  {
    if (instance == null)
      new RunManager();
    return instance;
  }

  // ---[ BaseRunnerFolder interface ]---
  public String getShortLabel()
  {
    return RunnerBundle.get(RunnerBundle.RUN_MANAGER_LABEL);
  }

  private static RunManager instance = null;
}
