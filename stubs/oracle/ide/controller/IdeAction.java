// Stand-in for the host IDE framework: the IDE's actions, registered by command id and run by their controllers.
package oracle.ide.controller;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPopupMenu;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controls.ToggleAction;

/**
 * When performed, the controllers are asked in the order added: first update() until one handles
 * it, then, if the action is enabled, handleEvent() until one handles it. The Context is the one of
 * the context menu the item was chosen from, else the one of the main window's active view.
 */
public class IdeAction extends ToggleAction {
    private static final Map<Integer, IdeAction> actions = new HashMap<Integer, IdeAction>();

    private final int commandId;
    private final List<Controller> controllers = new CopyOnWriteArrayList<Controller>();

    protected IdeAction(int commandId, String name, Integer mnemonic, Icon icon, Object data,
                        boolean enabled) {
        super(name, icon);
        this.commandId = commandId;
        if (mnemonic != null && mnemonic.intValue() != 0) {
            putValue(Action.MNEMONIC_KEY, mnemonic);
        }
        if (data != null) {
            putValue("UserData", data);
        }
        setEnabled(enabled);
    }

    /** The action registered under the command id, or null. */
    public static synchronized IdeAction find(int commandId) {
        return actions.get(Integer.valueOf(commandId));
    }

    /**
     * The action registered under the command id; if there is none, a new one is made from the
     * arguments and registered.
     */
    public static synchronized IdeAction findOrCreate(int commandId, String commandClass, String name,
                                                      String category, Integer mnemonic, Icon icon,
                                                      Object data, boolean enabled) {
        IdeAction action = actions.get(Integer.valueOf(commandId));
        if (action == null) {
            action = new IdeAction(commandId, name, mnemonic, icon, data, enabled);
            actions.put(Integer.valueOf(commandId), action);
        }
        return action;
    }

    /**
     * As above, the icon being named by a key in a resource bundle; the stand-in has no bundle
     * icons, so these actions have none.
     */
    public static IdeAction findOrCreate(int commandId, String commandClass, String name,
                                         String category, Integer mnemonic, Object iconBundle,
                                         Object iconKey, Object data, boolean enabled) {
        return findOrCreate(commandId, commandClass, name, category, mnemonic, (Icon)null, data,
                            enabled);
    }

    /** Same as findOrCreate. */
    public static IdeAction get(int commandId, String commandClass, String name, String category,
                                Integer mnemonic, Icon icon, Object data, boolean enabled) {
        return findOrCreate(commandId, commandClass, name, category, mnemonic, icon, data, enabled);
    }

    /** Unregisters the action of the command id. */
    public static synchronized void remove(int commandId) {
        actions.remove(Integer.valueOf(commandId));
    }

    /** Host-internal: every registered action. */
    public static synchronized List<IdeAction> getActions() {
        return new ArrayList<IdeAction>(actions.values());
    }

    public int getCommandId() {
        return commandId;
    }

    /** The command name the id was made from. */
    public String getCommand() {
        return Ide.findCmdName(commandId);
    }

    public void addController(Controller controller) {
        if (controller != null && !controllers.contains(controller)) {
            controllers.add(controller);
        }
    }

    public void removeController(Controller controller) {
        controllers.remove(controller);
    }

    /** Lets the controllers set the enabled and check state for the context (which may be null). */
    public void updateAction(Context context) {
        for (Controller controller : controllers) {
            if (controller.update(this, context)) {
                return;
            }
        }
    }

    /** Updates the action for the context, then, if enabled, has a controller carry it out. */
    public void performAction(Context context) {
        updateAction(context);
        if (!isEnabled()) {
            return;
        }
        for (Controller controller : controllers) {
            if (controller.handleEvent(this, context)) {
                return;
            }
        }
    }

    public void actionPerformed(ActionEvent e) {
        performAction(findContext(e == null ? null : e.getSource()));
    }

    /**
     * The Context of the context menu holding the component, else the main window's current one.
     */
    private static Context findContext(Object source) {
        Component c = source instanceof Component ? (Component)source : null;
        while (c != null) {
            if (c instanceof JPopupMenu) {
                Object menu = ((JPopupMenu)c).getClientProperty(ContextMenu.class);
                if (menu instanceof ContextMenu && ((ContextMenu)menu).getContext() != null) {
                    return ((ContextMenu)menu).getContext();
                }
                c = ((JPopupMenu)c).getInvoker();
            } else {
                c = c.getParent();
            }
        }
        return Ide.getCurrentContext();
    }

    public String toString() {
        return "IdeAction[" + getCommand() + "]";
    }
}
