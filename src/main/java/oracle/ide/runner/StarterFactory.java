package oracle.ide.runner;

import java.util.List;

import oracle.ide.model.Node;

/**
 * Creates the {@link Starter}s that run a kind of target Node. Factories are
 * declared in a starter-factory hook or registered with the Runner against a
 * target class.
 */
public interface StarterFactory {
  /**
   * @return the name shown to the user for this way of running a target
   */
  public String getName();

  /**
   * Determines whether this factory can start the given node for the given
   * run process.
   * @param runProcess the process asking
   * @param node the target node
   * @param errors a List to which messages explaining a refusal are added
   * @return a non-null cookie (handed back to createStarter) if the node can
   * be started, or a {@link StarterCookieList} holding one cookie per way of
   * starting it; null if it cannot be started
   */
  public Object canStart(RunProcess runProcess, Node node, List errors);

  /**
   * Creates the Starter for the given node.
   * @param cookie the cookie returned by canStart
   */
  public Starter createStarter(RunProcess runProcess, Node node, Object cookie);
}
