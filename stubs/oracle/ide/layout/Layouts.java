// Stand-in for the host IDE framework: the layouts of the main window and which one is active.
package oracle.ide.layout;

import java.util.ArrayList;
import java.util.List;

public final class Layouts {
    private static final Layouts INSTANCE = new Layouts();

    private final IdeLayout designLayout = new IdeLayout("Design");
    private final List<IdeLayout> layouts = new ArrayList<IdeLayout>();
    private volatile IdeLayout activeLayout = designLayout;

    private Layouts() {
        layouts.add(designLayout);
    }

    public static Layouts getLayouts() {
        return INSTANCE;
    }

    public IdeLayout getDesignLayout() {
        return designLayout;
    }

    public IdeLayout getActiveLayout() {
        return activeLayout;
    }

    /** Makes the layout the active one; a layout not seen before is remembered. */
    public synchronized void activateLayout(IdeLayout layout) {
        if (layout == null) {
            throw new NullPointerException("layout");
        }
        if (!layouts.contains(layout)) {
            layouts.add(layout);
        }
        activeLayout = layout;
    }
}
