// Stand-in for the host IDE framework: a named condition declared in a manifest's <rules>.
package oracle.ide.extension.rules;

import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.ide.Context;
import oracle.ide.model.ContentSet;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.data.HashStructure;

public final class Rule {
    public static final String ALWAYS_ENABLED = "always-enabled";
    public static final String PROJECT_HAS_TECHSCOPE = "project-has-techscope";
    public static final String PROJECT_CONTENT_HAS_CONTENTS = "project-content-has-contents";

    private final String _id;
    private final String _type;
    private final Map<String, String> _attributes;

    /**
     * Host-internal: made by the rule engine from a rule element's attributes.
     */
    Rule(String id, String type, Map<String, String> attributes) {
        _id = id;
        _type = type;
        _attributes = attributes;
    }

    private String getAttribute(String name) {
        return _attributes.get(name);
    }

    /**
     * Whether the rule's type is one of the given type names.
     */
    public boolean matchesType(Set<String> types) {
        return types != null && types.contains(_type);
    }

    /**
     * Evaluates the rule against the context; unknown types answer false.
     */
    boolean evaluate(Context context) {
        if (ALWAYS_ENABLED.equals(_type)) {
            return true;
        }
        Project project = context == null ? null : context.getProject();
        if (project == null || project.getProperties() == null) {
            return false;
        }
        HashStructure properties = project.getProperties();
        if (PROJECT_HAS_TECHSCOPE.equals(_type)) {
            List<Object> scopes = properties.getAsList("technologyScope");
            String technology = getAttribute("technology");
            return scopes != null && technology != null && scopes.contains(technology);
        }
        if (PROJECT_CONTENT_HAS_CONTENTS.equals(_type)) {
            String contentSet = getAttribute("content-set");
            if (contentSet != null) {
                return hasContents(properties.getObject(contentSet));
            }
            for (String key : properties.keySet()) {
                if (hasContents(properties.getObject(key))) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * True when the value is a content set (a HashStructure) with at least one existing root.
     */
    private static boolean hasContents(Object contentSet) {
        if (!(contentSet instanceof HashStructure)) {
            return false;
        }
        for (URL url : new ContentSet((HashStructure)contentSet).getURLs()) {
            if (URLFileSystem.exists(url)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return _id + " (" + _type + ")";
    }
}
