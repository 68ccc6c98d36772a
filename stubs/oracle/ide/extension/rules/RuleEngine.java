// Stand-in for the host IDE framework: the rules declared by all loaded extensions, evaluated on request.
package oracle.ide.extension.rules;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.ide.extension.Extension;
import javax.ide.extension.spi.ExtensionLogRecord;

import oracle.ide.Context;
import oracle.ide.ExtensionRegistry;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class RuleEngine {
    private static final RuleEngine INSTANCE = new RuleEngine();

    private final Map<String, Rule> _rules = new LinkedHashMap<String, Rule>();
    private final Set<Extension> _read = new HashSet<Extension>();

    private RuleEngine() {
        _rules.put(Rule.ALWAYS_ENABLED, new Rule(Rule.ALWAYS_ENABLED, Rule.ALWAYS_ENABLED,
                                                 Collections.<String, String>emptyMap()));
    }

    public static RuleEngine getInstance() {
        return INSTANCE;
    }

    /**
     * The rule with the id, or null when no loaded extension declares it.
     */
    public synchronized Rule getRule(String id) {
        readNewExtensions();
        return id == null ? null : _rules.get(id.trim());
    }

    public boolean isKnownRule(String id) {
        return getRule(id) != null;
    }

    /**
     * Evaluates the rule against the context; an unknown rule answers false.
     */
    public boolean evaluateRule(String id, Context context) {
        Rule rule = getRule(id);
        return rule != null && rule.evaluate(context);
    }

    /**
     * Reads the <rules><rule id type ..../> of extensions loaded since the last look.
     */
    private void readNewExtensions() {
        Collection<Extension> extensions = ExtensionRegistry.getExtensionRegistry().getExtensions();
        for (Extension extension : extensions) {
            if (!_read.add(extension)) {
                continue;
            }
            for (Element rules : children(extension.getManifestElement(), "rules")) {
                for (Element element : children(rules, "rule")) {
                    Map<String, String> attributes = new LinkedHashMap<String, String>();
                    NamedNodeMap map = element.getAttributes();
                    for (int i = 0; i < map.getLength(); i++) {
                        Attr attr = (Attr)map.item(i);
                        attributes.put(attr.getLocalName() != null ? attr.getLocalName() : attr.getName(),
                                       attr.getValue());
                    }
                    String id = attributes.get("id");
                    String type = attributes.get("type");
                    if (id == null || type == null || _rules.containsKey(id)) {
                        ExtensionRegistry.getExtensionRegistry().getManifestLogger().log(
                            new ExtensionLogRecord(Level.SEVERE, "Rule without id or type, or declared twice: "
                                                   + id + " in extension " + extension.getID(),
                                                   extension, -1));
                        continue;
                    }
                    _rules.put(id, new Rule(id, type, attributes));
                }
            }
        }
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<Element>();
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                String local = child.getLocalName() != null ? child.getLocalName() : child.getNodeName();
                if (name.equals(local)) {
                    list.add((Element)child);
                }
            }
        }
        return list;
    }
}
