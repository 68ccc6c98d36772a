/*
 * handleEvent and update both forward the action and its context to the RunManagerUI singleton and
 * return its boolean answer unchanged, so every decision about run manager actions is made there.
 */
package oracle.ideimpl.runner;

import oracle.ide.Context;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;

/**
 * Controller that delegates the Run Manager actions to RunManagerUI.
 **/
public final class RunManagerController implements Controller
{

   /**
    * -- Controller interface
    */
   public boolean handleEvent(IdeAction action, Context context)
   {
      return RunManagerUI.getInstance().handleEvent(action, context);
   }

   public boolean update(IdeAction action, Context context)
   {
      return RunManagerUI.getInstance().update(action, context);
   }

}
