// Stand-in for the host IDE framework: a piece of UI (window, page) that gives a Context to actions.
package oracle.ide.view;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.help.HelpInfo;
import oracle.ide.layout.ViewId;

public abstract class View {
    /** Client property key under which the host marks the GUI component of a view. */
    public static final String VIEW_KEY = "oracle.ide.view.View";

    private final ViewId viewId;

    protected View(ViewId viewId) {
        this.viewId = viewId;
    }

    protected View(String id) {
        this(new ViewId(id, null));
    }

    public ViewId getViewId() {
        return viewId;
    }

    public String getId() {
        return viewId.getId();
    }

    /** The view this one is shown in, or null. */
    public View owner() {
        return null;
    }

    public abstract Component getGUI();

    public boolean isVisible() {
        return false;
    }

    /** The Context of this view for the event (null when not caused by one). */
    public Context getContext(EventObject event) {
        return Context.newIdeContext(this, event);
    }

    public Context getContext() {
        return getContext(null);
    }

    public String getTitleName() {
        return getId();
    }

    public String getToolTip() {
        return null;
    }

    public Icon getTabIcon() {
        return null;
    }

    public HelpInfo getHelpInfo() {
        return null;
    }
}
