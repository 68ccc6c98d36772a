package oracle.ide.runner;

import java.util.EventListener;

/**
 * A class that implements this interface can provide methods to
 * be executed at various points during the lifetime of a RunProcess.
 *
 * <pre>
 *   ACTION OR CONDITION                            WHICH METHOD IS CALLED
 *   ---------------------------------------------- ----------------------
 *   About to start the process                     preparing()
 *   Finished preparing                             finishedPreparing()
 *   Just after starting the process                started()
 *   Just after a running process has finished      finished()
 * </pre>
 */
public interface RunProcessLifecycleListener extends EventListener {


  /**
   * Called just before preparing a RunProcess for execution.
   * @param event the RunProcessLifecycleEvent that triggered this action
   * @param isDebugging <code>true</code> if the process is being prepared as part of a debugger run
   */
  public void preparing(RunProcessLifecycleEvent event, boolean isDebugging);


  /**
   * Called just after preparing a RunProcess for execution.
   * @param event the RunProcessLifecycleEvent that triggered this action
   */
  public void finishedPreparing(RunProcessLifecycleEvent event);


  /**
   * Called just after starting a RunProcess execution.
   * @param event the RunProcessLifecycleEvent that triggered this action
   * @param isDebugging <code>true</code> if the process is being started as part of a debugging session
   */
  public void started(RunProcessLifecycleEvent event, boolean isDebugging);


  /**
   * Called just after the RunProcess has finished running (or been killed).
   * @param event the RunProcessLifecycleEvent that triggered this action
   */
  public void finished(RunProcessLifecycleEvent event);

}
