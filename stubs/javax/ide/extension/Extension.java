// Stand-in for the host IDE framework: one loaded extension (its id, manifest and class loader).
package javax.ide.extension;

import org.w3c.dom.Element;

public final class Extension {
    private final String _id;
    private final Element _manifestElement;
    private final ClassLoader _classLoader;

    /**
     * Host-internal: made by the extension registry for each manifest it reads.
     */
    public Extension(String id, Element manifestElement, ClassLoader classLoader) {
        _id = id;
        _manifestElement = manifestElement;
        _classLoader = classLoader;
    }

    public String getID() {
        return _id;
    }

    /**
     * Host-internal: the root element of the extension's manifest.
     */
    public Element getManifestElement() {
        return _manifestElement;
    }

    /**
     * Host-internal: the loader the extension's classes come from.
     */
    public ClassLoader getClassLoader() {
        return _classLoader;
    }

    @Override
    public String toString() {
        return _id;
    }
}
