package oracle.ide.runner;

import java.util.EventObject;

import oracle.ide.Context;

/**
 * The event handed to a RunProcessLifecycleListener: the RunProcess (its
 * source) and the Context it runs in.
 */
public class RunProcessLifecycleEvent extends EventObject {
  private final transient Context context;

  public RunProcessLifecycleEvent(RunProcess runProcess, Context context) {
    super(runProcess);
    this.context = context;
  }

  public RunProcess getRunProcess() {
    return (RunProcess) getSource();
  }

  public Context getContext() {
    return context;
  }
}
