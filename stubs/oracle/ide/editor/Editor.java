// Stand-in for the host IDE framework: a view that shows the content of a node for editing.
package oracle.ide.editor;

import oracle.ide.view.View;

public abstract class Editor extends View {
    protected Editor(String id) {
        super(id);
    }
}
