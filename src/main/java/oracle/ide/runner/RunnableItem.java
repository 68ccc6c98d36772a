package oracle.ide.runner;

import oracle.ide.Context;
import oracle.ide.model.Displayable;
import oracle.ide.model.Node;

/**
 * One way a RunProcess can run a node: a starter factory with its cookie.
 * Calling start() runs the node that way.
 */
public class RunnableItem {
  private final RunProcess runProcess;
  private final Context context;
  private final Node node;
  private final AbstractStarterFactory starterFactory;
  private final Object cookie;

  public RunnableItem(RunProcess runProcess, Context context, Node node,
                      AbstractStarterFactory starterFactory, Object cookie) {
    this.runProcess = runProcess;
    this.context = context;
    this.node = node;
    this.starterFactory = starterFactory;
    this.cookie = cookie;
  }

  public Displayable getDisplayable() {
    return starterFactory.getDisplayable(runProcess, context, node, cookie);
  }

  public void start() {
    runProcess.start(node, starterFactory, cookie);
  }

  public String toString() {
    return getDisplayable().toString();
  }
}
