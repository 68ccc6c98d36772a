/*
 * Keeps the registrations that customise run configurations: process lifecycle listeners and four
 * kinds of settings panels (launch, tool, macro and custom navigables). Entries come from code,
 * keyed by identity hash, and from the runner-hook extension hook, keyed by the registered class
 * name. Each kind lives in its own insertion-ordered map, which primeHook creates lazily along
 * with the hook listener. The getters copy a map's values under the class lock. Outside the lock
 * they keep only entries whose rule accepts the given workspace and project, creating each tool on
 * first use. Each distinct error message is logged only once.
 */
package oracle.ideimpl.runner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import javax.ide.extension.ElementName;
import javax.ide.extension.Extension;
import javax.ide.extension.spi.ExtensionLogRecord;
import javax.ide.util.MetaClass;

import oracle.ide.Context;
import oracle.ide.ExtensionRegistry;
import oracle.ide.extension.HashStructureHook;
import oracle.ide.extension.HashStructureHookEvent;
import oracle.ide.extension.HashStructureHookListener;
import oracle.ide.extension.rules.Rule;
import oracle.ide.extension.rules.RuleEngine;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.panels.Navigable;
import oracle.ide.panels.Traversable;
import oracle.ide.runner.RunProcessLifecycleListener;
import oracle.javatools.data.HashStructure;

public final class RunnerHook {
    private static final ElementName HOOK_NAME = new ElementName(
                                                        "http://xmlns.oracle.com/ide/extension/runner",
                                                        "runner-hook");

    /**
     * Doubles as the initialisation flag for primeHook; it stays null while the hook is not
     * registered, so each later primeHook call looks the hook up again.
     */
    private static HashStructureHook hashStructureHook;

    /**
     * Map key is the lifecycle listener (RunProcessLifecycleListener) class
     * name, or the identity hash for listeners added in code.
     * Value is the lifecycle listener description
     */
    private static Map<String, ToolDescription<RunProcessLifecycleListener>> lifeCycleListeners;


    /**
     * Map key is the navigable registration key.
     * Value is launch navigable description
     */
    private static Map<String, ToolDescription<Navigable>> launchNavigables;


    /**
     * Map key is the navigable registration key.
     * Value is Tool navigable description
     */
    private static Map<String, ToolDescription<Navigable>> toolNavigables;


    /**
     * Map key is the navigable registration key.
     * Value is macro navigable description
     */
    private static Map<String, ToolDescription<Navigable>> macroNavigables;

    /**
     * Like the macro map, this is filled only from the hook; no method adds custom navigables from
     * code.
     */
    private static Map<String, ToolDescription<Navigable>> customNavigables;

    /**
     * Messages already logged by logError, so repeated failures (for example a tool that fails on
     * every getTool call) are reported once.
     */
    private static Set<String> _emittedErrors;


    static synchronized void
    addLifecycleListener(RunProcessLifecycleListener listener) {
        // Must run before addTool, because the maps are null until primeHook creates them.
        primeHook();
        addTool(listener, lifeCycleListeners, Category.LIFE_CYCLE_LISTENER);
    }


    static synchronized void
    removeLifecycleListener(RunProcessLifecycleListener listener) {
        // A null map means nothing was ever added, so there is nothing to remove and the hook is
        // not primed.
        if (lifeCycleListeners != null)
            removeTool(listener, lifeCycleListeners);
    }


    static synchronized void
    addLaunchNavigable(Navigable navigable) {
        primeHook();
        addTool(navigable, launchNavigables, Category.LAUNCH_NAVIGABLE);
    }


    static synchronized void
    removeLaunchNavigable(Navigable navigable) {
        if (launchNavigables != null)
            removeTool(navigable, launchNavigables);
    }


    static synchronized void
    addToolNavigable(Navigable navigable) {
        primeHook();
        addTool(navigable, toolNavigables, Category.TOOL_NAVIGABLE);
    }


    static synchronized void
    removeToolNavigable(Navigable navigable) {
        if (toolNavigables != null)
            removeTool(navigable, toolNavigables);
    }


    static List<Navigable> getMacroNavigables(Workspace workspace,
                                              Project project) {
        // Unlike the add methods, this and the other navigable getters are not synchronized;
        // getNavigables takes the lock itself.
        primeHook();   // creates the map before it is passed on
        return getNavigables(workspace, project, macroNavigables);
    }


    static List<RunProcessLifecycleListener>
    getLifecycleListeners(Workspace workspace, Project project) {
        List<ToolDescription<RunProcessLifecycleListener>> copy;
        synchronized (RunnerHook.class) {
            primeHook();
            // Copying under the lock lets rule evaluation and tool creation in getTools run
            // without holding the class lock, and avoids iterating a map that the hook listener
            // may change meanwhile.
            copy = new ArrayList<ToolDescription<RunProcessLifecycleListener>>(lifeCycleListeners.values());
        }

        return new ArrayList<RunProcessLifecycleListener>(getTools(copy, workspace,
                                                                   project));
    }


    static List<Navigable> getLaunchNavigables(Workspace workspace,
                                               Project project) {
        primeHook();   // creates the map before it is passed on
        return getNavigables(workspace, project, launchNavigables);
    }


    static List<Navigable> getToolNavigables(Workspace workspace,
                                             Project project) {
        primeHook();   // creates the map before it is passed on
        return getNavigables(workspace, project, toolNavigables);
    }


    static List<Navigable> getCustomNavigables(Workspace workspace, Project project) {
        primeHook();   // creates the map before it is passed on
        return getNavigables(workspace, project, customNavigables);
    }

    /**
     * Shared body of the four navigable getters: snapshot the values under the class lock, then
     * filter and instantiate outside it.
     */
    private static List<Navigable>
    getNavigables(Workspace workspace, Project project,
                  Map<String, ToolDescription<Navigable>> navigables) {

        List<ToolDescription<Navigable>> copy;
        synchronized (RunnerHook.class) {
            primeHook();
            copy = new ArrayList<ToolDescription<Navigable>>(navigables.values());
        }

        return new ArrayList<Navigable>(getTools(copy, workspace, project));
    }


    private static void primeLifeCycleListeners() {
        if (lifeCycleListeners == null)
            lifeCycleListeners = new LinkedHashMap<String, ToolDescription<RunProcessLifecycleListener>>();
    }


    private static void primeLaunchNavigables() {
        if (launchNavigables == null)
            launchNavigables = new LinkedHashMap<String, ToolDescription<Navigable>>();
    }


    private static void primeToolNavigables() {
        if (toolNavigables == null)
            toolNavigables = new LinkedHashMap<String, ToolDescription<Navigable>>();
    }


    private static void primeMacroNavigables() {
        if (macroNavigables == null)
            macroNavigables = new LinkedHashMap<String, ToolDescription<Navigable>>();
    }


    private static void primeCustomNavigables() {
        if (customNavigables == null)
            customNavigables = new LinkedHashMap<String, ToolDescription<Navigable>>();
    }


    /**
     * Code-registered tools are keyed by their identity hash, so the same instance added twice is
     * a duplicate: the first entry is kept and the second is only logged. Two equal but distinct
     * instances both stay registered.
     */
    private static <T> void
    addTool(T tool, Map<String, ToolDescription<T>> knownTools,
            Category category) {
        if (tool == null) {
            // Fails only with assertions enabled; otherwise the null is silently ignored.
            assert tool != null;
            return;
        }
        ToolDescription<T> desc =
            new ToolDescription<T>(tool, category,
                                   Integer.toString(System.identityHashCode(tool)));
        if (!knownTools.containsKey(desc.getKey())) {
            knownTools.put(desc.getKey(), desc);
        } else {
            logDuplicateTool(desc.getKey(), category, null);
        }
    }


    private static <T> void
    removeTool(T tool, Map<String, ToolDescription<T>> knownTools) {
        if (tool == null) {
            assert tool != null;
            return;
        }
        // Must build the same identity-hash key as addTool, or the entry will not be found.
        String key = Integer.toString(System.identityHashCode(tool));
        knownTools.remove(key);
    }


    /**
     * Keeps registration order. Tools whose rule rejects the context are dropped, and so are tools
     * whose creation failed (getTool returned null).
     */
    private static <T> List<T>
    getTools(List<ToolDescription<T>> copy, Workspace workspace,
             Project project) {
        List<T> list = new ArrayList<T>(copy.size());
        for (ToolDescription<T> desc: copy) {
            if (desc.rulesApply(workspace, project)) {
                T tool = desc.getTool();
                if (tool != null) {
                    list.add(tool);
                }
            }
        }
        return list;
    }


    /**
     * Creates all five maps before the hook lookup, so callers can use them even when the hook is
     * absent. The listener is attached only once, because hashStructureHook is then non-null.
     */
    private static synchronized void primeHook() {
        if (hashStructureHook == null) {
            primeLifeCycleListeners();
            primeLaunchNavigables();
            primeToolNavigables();
            primeMacroNavigables();
            primeCustomNavigables();

            hashStructureHook =
                    (HashStructureHook)ExtensionRegistry.getExtensionRegistry().getHook(HOOK_NAME);
            if (hashStructureHook == null)
                return;   // Hook is not registered

            hashStructureHook.addHashStructureHookListener(
                    new HashStructureHookListener() {

                        @Override
                        public void elementVisited(HashStructureHookEvent e) {
                            // Only the newly visited element is parsed, so entries already read
                            // from earlier elements are not reread.
                            addItemsFromHook(e.getNewElementHashStructure());
                        }


                        @Override
                        public void listenerAttached(HashStructureHookEvent e) {
                            // On attach the combined structure holds every registration known so
                            // far, so earlier registrations are loaded too.
                            addItemsFromHook(e.getCombinedHashStructure());
                        }


                        // Each category reads its own list from the same structure, named by
                        // Category.toString().
                        private void
                        addItemsFromHook(HashStructure hashStructure) {
                            addToolsFromHook(hashStructure,
                                             Category.LIFE_CYCLE_LISTENER);
                            addToolsFromHook(hashStructure,
                                             Category.LAUNCH_NAVIGABLE);
                            addToolsFromHook(hashStructure,
                                             Category.TOOL_NAVIGABLE);
                            addToolsFromHook(hashStructure,
                                             Category.MACRO_NAVIGABLE);
                            addToolsFromHook(hashStructure,
                                             Category.CUSTOM_NAVIGABLE);
                        }
                    }
            );
        }
    }


    private static synchronized void
    addToolsFromHook(HashStructure hashStructure, Category category) {
        // The list name is the category's XML element name, for example "life-cycle-listener".
        List definitions = hashStructure.getAsList(category.toString());

        if (definitions == null || definitions.size() <= 0)
            return;

        for (Object definition : definitions) {
            HashStructure defHash = (HashStructure)definition;

            // A registration with a missing rule is reported but still
            // added.  A registration with a rule must name an existing rule
            // of an accepted type; otherwise tell the extension developer
            // about the invalid rule registration and skip it.
            String rule = getRuleFromHash(defHash, category);
            String className = getClassNameFromHash(defHash, category);
            String extensionId = HashStructureHook.getExtensionId(defHash);
            // A registration is skipped only when a rule is present but invalid. A missing rule is
            // logged and the registration is still added, and because of the short-circuit
            // isValidRule is not called for it. Example: an empty rule gives isMissingRule true,
            // so the test is false and the entry is kept. A rule name the engine doesn't know
            // gives false && true, so the entry is skipped.
            if (!(isMissingRule(rule, className, category.name(),
                                extensionId)) &&
                !(isValidRule(rule, className, category.name(), extensionId)))
                continue;

            // Tools are not instantiated here; only the description is stored, and getTool creates
            // the tool later.
            switch (category) {
            case LIFE_CYCLE_LISTENER:
                addTool(defHash, category, lifeCycleListeners);
                break;
            case LAUNCH_NAVIGABLE:
                addTool(defHash, category, launchNavigables);
                break;
            case TOOL_NAVIGABLE:
                addTool(defHash, category, toolNavigables);
                break;
            case MACRO_NAVIGABLE:
                addTool(defHash, category, macroNavigables);
                break;
            case CUSTOM_NAVIGABLE:
                addTool(defHash, category, customNavigables);
                break;
            default:
                assert false;
            }
        }
    }


    /**
     * capture the class attribute of the hash for
     * build an error message
     */
    private static String getClassNameFromHash(HashStructure defHash,
                                               Category category) {

        String className = null;
        switch (category) {
        case LIFE_CYCLE_LISTENER:
            className = defHash.getString("class");
            break;
        case LAUNCH_NAVIGABLE:
        case TOOL_NAVIGABLE:
        case MACRO_NAVIGABLE:
        case CUSTOM_NAVIGABLE:
            className = defHash.getString("parent-panel/traversable-class/#text");
            break;
        default:
            break;
        }
        if (className == null &&
            HashStructureHook.getExtensionId(defHash) != null) {
            className = "extension " + HashStructureHook.getExtensionId(defHash);
        }

        return className;
    }


    /**
     * check that the rule isn't null or missing and
     * build a error message if it is null
     */
    private static boolean isMissingRule(String rule, String className,
                                         String category, String extensionId) {
        // check that if the rule attribute is missing
        if (rule == null || rule.trim().length() == 0) {
            ruleError("Missing", className, category, extensionId);
            return true;
        }
        return false;
    }

    /**
     * check that the rule is an existing type and if it isn't then
     * build an error message
     */
    private static boolean isValidRule(String rule, String className,
                                       String category, String extensionId) {

        // A rule is valid only if the rule engine knows the name and the rule matches one of the
        // three accepted types.
        RuleEngine engine = RuleEngine.getInstance();

        // test getting the rule gets you a valid rule from the IDE
        Rule engineRule = engine.getRule(rule);

        Set<String> acceptedRules = new HashSet<String>(2);
        acceptedRules.add("project-has-techscope");
        acceptedRules.add("always-enabled");
        acceptedRules.add("project-content-has-contents");

        if (engineRule == null ||
            !engineRule.matchesType(acceptedRules)) {

            ruleError("Invalid", className, category, extensionId);
            return false;
        }
        return true;
    }


    /**
     * build an extension error message using the extension and class name
     */
    private static void
    ruleError(String prefix, String className, String category,
              String extensionId) {
        logError(prefix + " rule attribute in " + className + " registration",
                 category, extensionId);
    }


    /**
     * Unlike the code path, a duplicate class name from the hook replaces the earlier description:
     * the later registration wins, and the duplicate is still logged.
     */
    private static <T> void
    addTool(HashStructure hashStructure, Category category,
            Map<String, ToolDescription<T>> tools) {
        String extensionId =
            HashStructureHook.getExtensionId(hashStructure);
        ToolDescription<T> desc = new ToolDescription<T>(hashStructure,
                                                         extensionId,
                                                         category);
        String key = desc.getKey();
        if (tools.containsKey(key)) {
            logDuplicateTool(key, category, extensionId);
        }

        // Just add this desc (this will overwrite any existing desc
        // with the same key).
        tools.put(key, desc);
    }


    private static void
    logDuplicateTool(String key, Category category, String extensionId) {
        logError("Duplicate Registration: " + key,
                 category.toString(), extensionId);
    }


    /**
     * Synchronized because _emittedErrors is a plain HashSet shared by every caller, including
     * ToolDescription methods that run outside the class lock.
     */
    private static synchronized void
    logError(String msg, String category, String extensionId) {
        StringBuilder buf = new StringBuilder();
        buf.append(msg);
        buf.append(" in ");
        buf.append(category);
        if (extensionId != null) {
            buf.append(" in extension ");
            buf.append(extensionId);
        }

        if (_emittedErrors == null)
            _emittedErrors = new HashSet<String>();

        if (!_emittedErrors.contains(buf.toString())) {
            _emittedErrors.add(buf.toString());
            ExtensionRegistry.getExtensionRegistry().getLogger().log(Level.SEVERE,
                                                                     buf.toString());
            // The manifest log needs the owning extension, so errors without an extension id go
            // only to the registry logger.
            if (extensionId != null) {
                Extension ext =
                    ExtensionRegistry.getExtensionRegistry().findExtension(extensionId);
                LogRecord record =
                    new ExtensionLogRecord(Level.SEVERE, buf.toString(),
                                           ext, -1);
                ExtensionRegistry.getExtensionRegistry().getManifestLogger().log(record);
            }
        }
    }


    /**
     * A null hash marks a tool registered in code, which is treated as "always-enabled". Listeners
     * read the rule attribute directly; navigables read the rule text nested in parent-panel.
     */
    private static String getRuleFromHash(HashStructure hash,
                                          Category category) {
        String rule = null;
        if (hash == null) {
            rule = "always-enabled";
        } else {
            switch (category) {
            case LIFE_CYCLE_LISTENER:
            {
                rule = hash.getString("rule");
                break;
            }
            case LAUNCH_NAVIGABLE:
            case TOOL_NAVIGABLE:
            case MACRO_NAVIGABLE:
            case CUSTOM_NAVIGABLE:
            {
                rule = hash.getString("parent-panel/rule/#text");
                break;
            }
            default:
                rule = "always-enabled";
            }
        }
        return rule;
    }

    /**
     * toString gives the XML element name of each registration list; this name is used both to
     * read the hook structure and in log messages.
     */
    private static enum Category {
        LAUNCH_NAVIGABLE {
            public String toString() {
                return "run-configuration-launch-navigable";
            }
        },
        TOOL_NAVIGABLE {
            public String toString() {
                return "run-configuration-tool-navigable";
            }
        },
        CUSTOM_NAVIGABLE {
            public String toString(){
                return "run-configuration-custom-navigable";
            }
        },            
        MACRO_NAVIGABLE {
            public String toString() {
                return "run-configuration-macro-navigable";
            }
        },
        LIFE_CYCLE_LISTENER {
            public String toString() {
                return "life-cycle-listener";
            }
        };
    }

    /**
     * Describes one registration. It holds either a ready tool and key (registered in code) or the
     * hook structure and extension id (registered declaratively), in which case the key and tool
     * are derived lazily.
     */
    private static final class ToolDescription<T> {
        private String extensionId;
        private T tool;
        private HashStructure hash;
        private Category category;
        private String key;

        private ToolDescription(HashStructure hash, String extensionId,
                                Category category) {
            this.hash = hash;
            this.extensionId = extensionId;
            this.category = category;
        }

        private ToolDescription(T tool, Category category,
                                String key) {
            this.tool = tool;
            this.category = category;
            this.key = key;
        }


        /**
         * For hook entries the key is the listener class, or the parent panel's traversable class.
         * If that attribute is absent the missing-attribute error is logged and the key stays
         * null, so it is recomputed on each call.
         */
        public String getKey() {
            if (key == null) {
                switch (category) {
                case LIFE_CYCLE_LISTENER:
                    key =
                        getAttributeValue(hash, "class", category, extensionId);
                    break;
                case LAUNCH_NAVIGABLE:
                case TOOL_NAVIGABLE:
                case MACRO_NAVIGABLE:
                case CUSTOM_NAVIGABLE:
                    key =
                        getAttributeValue(hash, "parent-panel/traversable-class/#text", category, extensionId);
                    break;
                default:
                    assert false : "Unknown category in getKey()";
                    break;
                }
            }
            return key;
        }


        @SuppressWarnings("unchecked")
        public synchronized T getTool() {
            if (tool == null) {

                // Classes are loaded through the registering extension's loader, so classes
                // visible only to that extension resolve.
                ClassLoader classLoader = getClassLoader(extensionId);

                switch (category) {
                case LIFE_CYCLE_LISTENER:
                    String classValue =
                        getAttributeValue(hash, "class", category, extensionId);
                    MetaClass<T> metaClass =
                        new MetaClass<T>(classLoader, classValue);
                    try {
                        tool = metaClass.newInstance();
                    } catch (Exception ex) {
                        logError("Failed to create Tool from class " +
                                 classValue, category.toString(), extensionId);
                    }
                    break;

                case LAUNCH_NAVIGABLE:
                case TOOL_NAVIGABLE:
                case MACRO_NAVIGABLE:
                // The parent panel becomes the tool. If it cannot be built, the children are not
                // loaded and the tool stays null.
                case CUSTOM_NAVIGABLE:
                    // Navigables are a bit tricky.  The entire hash defines
                    // one navigable, which may have children as given in
                    // the "child-panel" list.
                    Navigable parentPanel = getPanel("parent-panel", classLoader);
                    if (parentPanel != null) {
                        List<Navigable> childPanels = getChildPanels(classLoader);

                        for (Navigable childPanel: childPanels) {
                            parentPanel.addChildNavigable(childPanel);
                        }
                    }

                    tool = (T)parentPanel;
                    break;
                default:
                    assert false : "Unknown category in getTool()";
                    return null;
                }
            }
            return tool;
        }


        /**
         * Entries that are not hash structures and children that fail to load are skipped, so one
         * bad child does not drop the parent.
         */
        private List<Navigable> getChildPanels(ClassLoader classLoader) {
            List list = hash.getAsList("child-panel");
            List<Navigable> childPanels = new ArrayList<Navigable>();

            if (list != null) {
                for (int i=0; i<list.size(); i++) {
                    Object object = list.get(i);
                    if (object instanceof HashStructure) {
                        HashStructure childHash = (HashStructure)object;
                        Navigable childPanel =
                                getNavigable(childHash, classLoader);
                        if (childPanel != null) {
                            childPanels.add(childPanel);
                        }
                    }
                }
            }
            return childPanels;
        }


        /**
         * Returns null when the named entry is absent or is not a nested structure.
         */
        private Navigable getPanel(String name, ClassLoader classLoader) {
            if (hash.containsKey(name)) {
                Object object = hash.getObject(name);
                if (object instanceof HashStructure) {
                    HashStructure panelHash = (HashStructure)object;
                    return getNavigable(panelHash, classLoader);
                }
            }
            return null;
        }


        /**
         * Only the class is loaded here; the panel itself is not instantiated. A missing label is
         * logged, but the navigable is still created with a null label.
         */
        private Navigable getNavigable(HashStructure hash, ClassLoader classLoader) {
            String traversableClass =
                getAttributeValue(hash, "traversable-class/#text", category, extensionId);
            if (traversableClass != null) {
                MetaClass<Traversable> metaClass =
                    new MetaClass<Traversable>(classLoader, traversableClass);
                try {
                    @SuppressWarnings("unchecked")
                    Class<Traversable> clazz =
                        (Class<Traversable>)metaClass.toClass();
                    String label =
                        getAttributeValue(hash, "label/#text", category, extensionId);
                    return new Navigable(label, clazz);

                } catch (Exception ex) {
                    logError("Failed to create Class for class " +
                             traversableClass, category.toString(), extensionId);
                    return null;
                }
            }
            return null;
        }


        /**
         * Missing or blank values are logged, but the value is returned unchanged, so callers
         * still receive null or blank text and must handle it.
         */
        private static String
        getAttributeValue(HashStructure hash, String name, Category category,
                          String extensionId) {
            String value = hash.getString(name, null);
            if (value == null || value.trim().length() == 0) {
                logError("Missing attribute " + name, category.toString(),
                         extensionId);
            }
            return value;
        }


        /**
         * Falls back to this class's own loader when the extension id is null or the registry has
         * no loader for it, as for tools registered in code.
         */
        private static ClassLoader getClassLoader(String extensionId) {
            ClassLoader loader = null;
            if (extensionId != null) {
                loader =
                        ExtensionRegistry.getExtensionRegistry().getClassLoader(extensionId);
            }
            if (loader == null) {
                loader = RunnerHook.class.getClassLoader();
            }

            return loader;
        }


        /**
         * A blank rule means the entry applies everywhere, which is how registrations accepted
         * with a missing rule behave. A rule the engine no longer knows excludes the entry.
         * Code-registered tools get "always-enabled" from getRuleFromHash, so they too depend on
         * the engine knowing that rule.
         */
        private boolean rulesApply(Workspace workspace, Project project) {
            String rule = getRuleFromHash(hash, category);
            if (rule != null && rule.trim().length() > 0) {
                RuleEngine engine = RuleEngine.getInstance();
                if (engine.getRule(rule) == null)
                    return false;

                // Evaluate the rule against the given workspace and project.
                Context context = new Context(workspace, project);
                return engine.evaluateRule(rule, context);
            }
            return true;
        }

    }
}
