// Stand-in for the host IDE framework: reads every extension manifest and feeds the hooks it declares.
package oracle.ide;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.extension.ElementName;
import javax.ide.extension.Extension;
import javax.ide.extension.spi.ExtensionLogRecord;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ide.extension.HashStructureHook;
import oracle.javatools.data.HashStructure;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ExtensionRegistry {
    public static final String MANIFEST = "META-INF/extension.xml";
    private static final String XMLNS = "http://www.w3.org/2000/xmlns/";

    private static final ExtensionRegistry INSTANCE = new ExtensionRegistry();

    private final Logger _logger = Logger.getLogger("oracle.ide.ExtensionRegistry");
    /** Not a child of the general logger, so its records don't reach that logger's handlers too. */
    private final Logger _manifestLogger = Logger.getLogger("oracle.ide.ExtensionManifest");

    /** Held while manifests are read and hooks fed; lookups only take the registry's own lock. */
    private final Object _loadLock = new Object();
    private final Set<String> _readURLs = new HashSet<String>();
    private final Map<String, Extension> _extensions = new LinkedHashMap<String, Extension>();
    private final Set<Extension> _fullyLoaded = new HashSet<Extension>();
    private final Map<ElementName, HashStructureHook> _hooks =
        new HashMap<ElementName, HashStructureHook>();
    /** Elements of hooks not declared yet, in the order they were read. */
    private final Map<ElementName, List<HashStructure>> _pending =
        new HashMap<ElementName, List<HashStructure>>();

    protected ExtensionRegistry() {
    }

    public static ExtensionRegistry getExtensionRegistry() {
        return INSTANCE;
    }

    /**
     * Host-internal: reads every manifest the loader finds that was not read before, registers
     * its hook handlers and hands its hook elements to their hooks. Elements of a hook declared
     * later are kept until it is declared. Hook listeners are called without the registry's lock.
     */
    public void loadManifests(ClassLoader loader) {
        synchronized (_loadLock) {
            load(loader);
        }
    }

    private void load(ClassLoader loader) {
        List<Extension> loaded = new ArrayList<Extension>();
        try {
            Enumeration<URL> urls = loader.getResources(MANIFEST);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if (_readURLs.add(url.toString())) {
                    Extension extension = readManifest(url, loader);
                    if (extension != null) {
                        loaded.add(extension);
                    }
                }
            }
        } catch (java.io.IOException e) {
            _logger.log(Level.SEVERE, "Cannot list extension manifests", e);
        }
        for (Extension extension : loaded) {
            Element root = extension.getManifestElement();
            for (Element handlers : children(root, "hook-handlers")) {
                for (Element handler : children(handlers, "hook-handler")) {
                    declareHook(new ElementName(handler.getAttribute("namespace"),
                                                handler.getAttribute("tag-name")));
                }
            }
            for (Element hooks : children(root, "hooks")) {
                for (Element element : children(hooks, null)) {
                    ElementName name = new ElementName(element.getNamespaceURI(), localName(element));
                    visit(name, toHashStructure(element, extension.getID()));
                }
            }
        }
        synchronized (this) {
            _fullyLoaded.addAll(loaded);
        }
    }

    private Extension readManifest(URL url, ClassLoader loader) {
        try (InputStream in = url.openStream()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            // Fully built trees, so the manifest elements can be read from any thread later.
            factory.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Element root = builder.parse(in, url.toString()).getDocumentElement();
            String id = root.getAttribute("id");
            if (!"extension".equals(localName(root)) || id.isEmpty()) {
                _manifestLogger.log(new ExtensionLogRecord(Level.SEVERE,
                    "Not an extension manifest (root <extension id=..> expected): " + url, null, -1));
                return null;
            }
            Extension extension = new Extension(id, root, loader);
            synchronized (this) {
                Extension known = _extensions.get(id);
                if (known != null) {
                    _manifestLogger.log(new ExtensionLogRecord(Level.WARNING,
                        "Extension " + id + " already loaded; ignoring " + url, known, -1));
                    return null;
                }
                _extensions.put(id, extension);
            }
            return extension;
        } catch (Exception e) {
            _manifestLogger.log(Level.SEVERE, "Cannot read extension manifest " + url, e);
            return null;
        }
    }

    private void declareHook(ElementName name) {
        HashStructureHook hook = new HashStructureHook(name);
        synchronized (this) {
            if (_hooks.containsKey(name)) {
                return;
            }
            _hooks.put(name, hook);
        }
        List<HashStructure> pending = _pending.remove(name);
        if (pending != null) {
            for (HashStructure element : pending) {
                hook.elementVisited(element);
            }
        }
    }

    private void visit(ElementName name, HashStructure element) {
        HashStructureHook hook = getHook(name);
        if (hook != null) {
            hook.elementVisited(element);
        } else {
            _pending.computeIfAbsent(name, k -> new ArrayList<HashStructure>()).add(element);
        }
    }

    /**
     * Attributes become string keys, child elements nested structures under their local name
     * (repeated ones a list), text under "#text". Every structure records the extension id.
     */
    private static HashStructure toHashStructure(Element element, String extensionId) {
        HashStructure hash = HashStructure.newInstance();
        HashStructureHook.setExtensionId(hash, extensionId);
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Attr attr = (Attr)attributes.item(i);
            if (XMLNS.equals(attr.getNamespaceURI())) {
                continue;
            }
            String name = attr.getLocalName() != null ? attr.getLocalName() : attr.getName();
            hash.putString(name, attr.getValue());
        }
        StringBuilder text = new StringBuilder();
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                hash.add(localName(child), toHashStructure((Element)child, extensionId));
            } else if (child.getNodeType() == Node.TEXT_NODE
                       || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            }
        }
        String trimmed = text.toString().trim();
        if (!trimmed.isEmpty()) {
            hash.putString("#text", trimmed);
        }
        return hash;
    }

    private static String localName(Node node) {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }

    /**
     * Child elements of the parent with the given local name (all when null).
     */
    private static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<Element>();
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && (name == null || name.equals(localName(child)))) {
                list.add((Element)child);
            }
        }
        return list;
    }

    /**
     * Host-internal: the loaded extensions in load order.
     */
    public synchronized Collection<Extension> getExtensions() {
        return new ArrayList<Extension>(_extensions.values());
    }

    public synchronized Extension findExtension(String id) {
        return id == null ? null : _extensions.get(id);
    }

    public synchronized ClassLoader getClassLoader(String id) {
        Extension extension = findExtension(id);
        return extension == null ? null : extension.getClassLoader();
    }

    /**
     * The hook declared for the element name, or null when no manifest declares it.
     */
    public synchronized HashStructureHook getHook(ElementName name) {
        return _hooks.get(name);
    }

    /**
     * True once the registry has read the extension's manifest and handed out all its hook
     * elements.
     */
    public synchronized boolean isFullyLoaded(Extension extension) {
        return _fullyLoaded.contains(extension);
    }

    public Logger getLogger() {
        return _logger;
    }

    public Logger getManifestLogger() {
        return _manifestLogger;
    }
}
