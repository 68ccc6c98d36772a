// Stand-in for the host IDE framework: a manifest hook whose elements arrive as HashStructures.
package oracle.ide.extension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.ide.extension.ElementName;

import oracle.javatools.data.HashStructure;

public class HashStructureHook {
    /** Structure (by identity) to the id of the extension whose manifest it came from. */
    private static final Map<HashStructure, String> _extensionIds =
        Collections.synchronizedMap(new WeakHashMap<HashStructure, String>());

    private final ElementName _name;
    private final List<HashStructure> _elements = new ArrayList<HashStructure>();
    private final List<HashStructureHookListener> _listeners =
        new ArrayList<HashStructureHookListener>();

    /**
     * Host-internal: made by the extension registry for a declared hook handler.
     */
    public HashStructureHook(ElementName name) {
        _name = name;
    }

    /**
     * The id of the extension whose manifest the structure was read from, or null.
     */
    public static String getExtensionId(HashStructure hash) {
        return hash == null ? null : _extensionIds.get(hash);
    }

    /**
     * Host-internal: records the extension a structure read from a manifest belongs to.
     */
    public static void setExtensionId(HashStructure hash, String extensionId) {
        _extensionIds.put(hash, extensionId);
    }

    /**
     * The listener is first told about everything received so far (listenerAttached), then about
     * each later element. Callbacks run outside the hook's lock.
     */
    public void addHashStructureHookListener(HashStructureHookListener listener) {
        List<HashStructure> seen;
        synchronized (this) {
            _listeners.add(listener);
            seen = new ArrayList<HashStructure>(_elements);
        }
        listener.listenerAttached(new HashStructureHookEvent(this, combine(seen), null));
    }

    /**
     * Host-internal: hands the hook one manifest element.
     */
    public void elementVisited(HashStructure element) {
        List<HashStructureHookListener> listeners;
        List<HashStructure> seen;
        synchronized (this) {
            _elements.add(element);
            listeners = new ArrayList<HashStructureHookListener>(_listeners);
            seen = new ArrayList<HashStructure>(_elements);
        }
        if (listeners.isEmpty()) {
            return;
        }
        HashStructureHookEvent event = new HashStructureHookEvent(this, combine(seen), element);
        for (HashStructureHookListener listener : listeners) {
            listener.elementVisited(event);
        }
    }

    /**
     * One structure holding every key of the elements; a key found more than once holds a List
     * of all its values (lists merged).
     */
    private static HashStructure combine(List<HashStructure> elements) {
        HashStructure combined = HashStructure.newInstance();
        for (HashStructure element : elements) {
            for (String key : element.keySet()) {
                combined.add(key, element.getObject(key));
            }
        }
        return combined;
    }

    @Override
    public String toString() {
        return "HashStructureHook " + _name;
    }
}
