// Stand-in for the host IDE framework: a page of the log window.
package oracle.ide.log;

import oracle.ide.layout.ViewId;
import oracle.ide.view.View;

public abstract class LogPage extends View {
    protected LogPage(ViewId viewId) {
        super(viewId);
    }

    /** Adds the message (a String, StringBuffer, StyledMessage or any object) to the page. */
    public abstract void log(Object msg);

    /** The log window holding the page. */
    public View owner() {
        return LogManager.getLogManager().getLogWindow();
    }

    /** Whether the page has a tab in the log window and the log window is shown. */
    public boolean isVisible() {
        return LogManager.getLogManager().isPageShowing(this);
    }
}
