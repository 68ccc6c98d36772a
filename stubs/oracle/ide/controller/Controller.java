// Stand-in for the host IDE framework: decides whether an action is enabled and carries it out.
package oracle.ide.controller;

import oracle.ide.Context;

public interface Controller {
    /** Carries out the action; true when this controller handled it. */
    boolean handleEvent(IdeAction action, Context context);

    /** Sets the action's enabled (and check) state for the context; true when handled. */
    boolean update(IdeAction action, Context context);
}
