package oracle.ide.runner;

import java.util.List;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.model.Displayable;
import oracle.ide.model.Node;

/**
 * A StarterFactory that is also given the Context of the run. The Runner
 * hands every factory out as an AbstractStarterFactory; a plain
 * StarterFactory is wrapped in one. The context forms delegate to the plain
 * StarterFactory methods unless overridden.
 */
public abstract class AbstractStarterFactory implements StarterFactory {

  public Object canStart(RunProcess runProcess, Context context, Node node, List errors) {
    return canStart(runProcess, node, errors);
  }

  public Starter createStarter(RunProcess runProcess, Context context, Node node, Object cookie) {
    return createStarter(runProcess, node, cookie);
  }

  /**
   * Gets what the user sees when choosing between the ways of starting the
   * node. By default a cookie that is itself Displayable, otherwise this
   * factory's name.
   */
  public Displayable getDisplayable(RunProcess runProcess, Context context, Node node, Object cookie) {
    if (cookie instanceof Displayable) {
      return (Displayable) cookie;
    }
    final String name = getName();
    return new Displayable() {
      public String getShortLabel() {
        return name;
      }

      public String getLongLabel() {
        return name;
      }

      public Icon getIcon() {
        return null;
      }

      public String getToolTipText() {
        return name;
      }

      public String toString() {
        return name;
      }
    };
  }

  /**
   * Whether the run and debug actions may be enabled for the context, once
   * this factory has been created. True by default.
   */
  public boolean enableRunDebugActions(Context context) {
    return true;
  }
}
