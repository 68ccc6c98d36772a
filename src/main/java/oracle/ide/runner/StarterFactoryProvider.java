package oracle.ide.runner;

import java.util.List;

/**
 * Supplies additional StarterFactory descriptions.
 *
 */
public interface StarterFactoryProvider
{
  /**
   * Gets new Debugger StarterFactory definitions
   *
   * @return List of StarterFactoryDescription instances
   */
  public List<StarterFactoryDescription> getNewStarterFactories();
}
