package oracle.ideimpl.runner;

import java.net.URL;
import java.util.Set;

import oracle.ide.model.Project;
import oracle.ide.runner.SmartDataProvider;

/**
 * A provider of SmartData expressions for a given context.
 * 
 * @see SmartDataProvider
 */
public interface SmartDataExpressionProvider<T extends SmartExpression> extends SmartDataProvider
{
  /**
   * Get a set of expressions for a given offset and length within a context
   * 
   * @param project     target project
   * @param contextUrl  the debuggee source file URL
   * @param offset   the target offset within a context
   * @param length  the target length of expressions to be collected
   * @return the set of expressions found for the given offset and length
   */
  public Set<T> getExpressions(Project project, URL contextUrl, int offset, int length);
}
