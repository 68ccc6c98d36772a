// Stand-in for the host IDE framework: a log page with a tab (title, icon, tooltip) that can be shown and closed.
package oracle.ide.log;

import javax.swing.Icon;

import oracle.ide.layout.ViewId;

public abstract class AbstractLogPage extends LogPage {
    private final Icon icon;

    protected AbstractLogPage(ViewId viewId, Icon icon) {
        super(viewId);
        this.icon = icon;
    }

    /** Adds the message and shows the page. */
    public void log(Object msg) {
        log(msg, true);
    }

    /** Adds the message without showing the page. */
    public void logQuietly(Object msg) {
        log(msg, false);
    }

    /** Adds the message; with show true the page's tab is brought to the front. */
    public abstract void log(Object msg, boolean show);

    public Icon getTabIcon() {
        return icon;
    }

    /** The name of the page's view id (or its type when it has no name). */
    public String getTitleName() {
        ViewId id = getViewId();
        return id.getName() != null ? id.getName() : id.getType();
    }

    /** Opens the page's tab, brings it to the front and makes the page the active view. */
    public void show() {
        LogManager.getLogManager().showPage(this, true);
    }

    /** Opens the page's tab and brings it to the front, leaving the active view alone. */
    public void requestShow() {
        LogManager.getLogManager().showPage(this, false);
    }

    /** Closes the page's tab; the page keeps its text and can be shown again. */
    public void close() {
        LogManager.getLogManager().closePage(this);
    }

    /** Refreshes the tab's title and tooltip from getTitleName() and getToolTip(). */
    protected void updateToolTipText() {
        LogManager.getLogManager().updateTab(this);
    }
}
