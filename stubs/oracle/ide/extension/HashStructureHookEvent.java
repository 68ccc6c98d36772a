// Stand-in for the host IDE framework: what a hook hands its listeners.
package oracle.ide.extension;

import java.util.EventObject;

import oracle.javatools.data.HashStructure;

public class HashStructureHookEvent extends EventObject {
    private final transient HashStructure _combined;
    private final transient HashStructure _newElement;

    /**
     * Host-internal: made by HashStructureHook.
     */
    public HashStructureHookEvent(HashStructureHook hook, HashStructure combined,
                                  HashStructure newElement) {
        super(hook);
        _combined = combined;
        _newElement = newElement;
    }

    /**
     * All elements the hook has received, combined into one structure (lists merged).
     */
    public HashStructure getCombinedHashStructure() {
        return _combined;
    }

    /**
     * The element just received; null for listenerAttached.
     */
    public HashStructure getNewElementHashStructure() {
        return _newElement;
    }
}
