// Stand-in for the host IDE framework: creates and initializes the add-ins the manifests declare.
package oracle.ide;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.ide.extension.Extension;
import javax.ide.util.MetaClass;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AddinManager {
    private static final AddinManager INSTANCE = new AddinManager();

    /** Add-in class name to its instance, in creation order. */
    private final Map<String, Addin> _addins = new LinkedHashMap<String, Addin>();

    protected AddinManager() {
    }

    public static AddinManager getAddinManager() {
        return INSTANCE;
    }

    /**
     * The add-in of that class once it has been created, else null.
     */
    public synchronized Addin getAddin(Class<?> addinClass) {
        return addinClass == null ? null : _addins.get(addinClass.getName());
    }

    /**
     * Host-internal: creates (through the no-argument constructor, private ones too) and
     * initializes every <addins><addin> of every loaded extension not created yet, in load and
     * declaration order. Failures are logged and the next add-in is tried.
     */
    public void initializeAddins() {
        ExtensionRegistry registry = ExtensionRegistry.getExtensionRegistry();
        for (Extension extension : registry.getExtensions()) {
            for (Node addins = extension.getManifestElement().getFirstChild(); addins != null;
                 addins = addins.getNextSibling()) {
                if (!(addins instanceof Element) || !"addins".equals(addins.getLocalName())) {
                    continue;
                }
                for (Node addin = addins.getFirstChild(); addin != null; addin = addin.getNextSibling()) {
                    if (addin instanceof Element && "addin".equals(addin.getLocalName())) {
                        create(addin.getTextContent().trim(), extension, registry);
                    }
                }
            }
        }
    }

    private void create(String className, Extension extension, ExtensionRegistry registry) {
        Addin addin;
        synchronized (this) {
            if (_addins.containsKey(className)) {
                return;
            }
            try {
                addin = new MetaClass<Addin>(extension.getClassLoader(), className).newInstance();
            } catch (Exception e) {
                registry.getLogger().log(Level.SEVERE, "Cannot create add-in " + className
                                         + " of extension " + extension.getID(), e);
                return;
            }
            // Known before initialize runs, so the add-in can be looked up from there.
            _addins.put(className, addin);
        }
        try {
            addin.initialize();
        } catch (RuntimeException e) {
            registry.getLogger().log(Level.SEVERE, "Add-in " + className + " of extension "
                                     + extension.getID() + " failed to initialize", e);
        }
    }
}
