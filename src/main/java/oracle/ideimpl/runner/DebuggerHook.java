package oracle.ideimpl.runner;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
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
import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.ide.ExtensionRegistry;
import oracle.ide.debugger.plugin.tracking.ExecutionListener;
import oracle.ide.extension.HashStructureHook;
import oracle.ide.extension.HashStructureHookEvent;
import oracle.ide.extension.HashStructureHookListener;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.runner.DebuggerBreakpointGutterToggleHandler;
import oracle.ide.runner.DebuggerInspectorExpressionProvider;
import oracle.ide.runner.DebuggerWindowProviderDeclarator;
import oracle.ide.runner.SmartDataProvider;
import oracle.ide.runner.ToolTipExpressionProvider;
import oracle.ide.util.Assert;
import oracle.ideimpl.debugger.extender.CommonExtenderDeclaratorBase;
import oracle.ideimpl.debugger.extender.breakpoint.CommonBreakpointDeclaratorBase;
import oracle.ideimpl.debugger.extender.event.CommonListenerBase;
import oracle.javatools.data.HashStructure;

/** 
 * This class defines the DebuggerHook that exposes
 * extension debugger extenders, listeners, providers to the platform.
 */
public final class DebuggerHook {
    /**
     * Element name under which the extension registry holds this hook.
     */
    private static final ElementName NAME = new ElementName("http://xmlns.oracle.com/jdeveloper/1013/extension", "debugger-hook");
    /**
     * Null until primeHook finds the hook; once set, the listener has been attached.
     */
    private static HashStructureHook hashStructureHook;
    /**
     * Texts already logged, used so each distinct error is reported only once.
     */
    private static Set<String> _emittedErrors;

    /**
     * Each constant's toString is the element name read from the hook's hash structure, and the
     * category shown in error messages.
     */
    private enum Category {
        OBJECT_TOSTRING_BEHAVIOR {
            public String toString() {
                return "object-toString-behavior";
            }
        },
        OBJECT_EXPRESSION {
            public String toString() {
                return "object-expression";
            }
        },
        OBJECT_EXPANSION {
            public String toString() {
                return "object-expansion";
            }
        },
        OBJECT_HIDE_FIELD {
            public String toString() {
                return "object-hide-field";
            }
        },
        OBJECT_HIDE_ALL_FIELDS {
            public String toString() {
                return "object-hide-all-fields";
            }
        },
        OBJECT_ICON {
            public String toString() {
                return "object-icon";
            }
        },
        DEBUGGER_EXTENDER {
            public String toString() {
                return "debugger-extender";
            }
        },
        DEBUGGER_EXTENDER_CUSTOM_BREAKPOINT_TYPE {
            public String toString() {
                return "debugger-extender-custom-breakpoint-type";
            }
        },
        DEBUGGER_LISTENER {
            public String toString() {
                return("debugger-listener");
            }
        },
        EXECUTION_LISTENER {
            public String toString() {
                return "execution-listener";
            }
        },
        SMART_DATA_PROVIDER {
            public String toString() {
                return "smart-data-provider";
            }
        },
        TOOLTIP_EXPRESSION_PROVIDER {
            public String toString() {
                return "tooltip-expression-provider";
            }
        },
        INSPECTOR_EXPRESSION_PROVIDER {
            public String toString() {
                return "inspector-expression-provider";
            }
        },
        DEBUGGER_WINDOW_PROVIDER {
            public String toString() {
                return "debugger-window-provider";
            }
        },
        DEBUGGER_EXTENDER_GUTTER_CLICK_HANDLER {
            public String toString() {
                return "debugger-extender-gutter-click-handler";
            }
        }
    }
    // Map extender IDs to extender info (eg. list of source kinds handled)
    private static Map<String, DebuggerExtenderDescription> _debuggerExtenders;
    /**
     * Declared tools are keyed by class name, runtime-added tools by identity hash, breakpoint
     * types by type string, gutter handlers by node class, and object preferences by class name.
     */
    private static Map<String, ToolDescription<DebuggerWindowProviderDeclarator>> _debuggerWindowProviders;
    private static Map<String, String> _expansions;
    private static Map<String, Set<String>> _expansionSuggestions;
    private static Map<String, String> _expressions;
    private static Map<String, Set<String>> _expressionSuggestions;
    private static Set<String> _hideAllFields;
    private static Map<String, Set<String>> _hideFields;
    private static Map<String, DataValueToStringBehavior> _toStringBehavior;
    private static Map<String, ObjectPreferencesIcon> _icons;
    private static Map<String, CustomBreakpointType> _customBreakpointTypes;
    private static Map<String, ToolDescription<CommonListenerBase>> _debuggerListeners;
    private static Map<String, ToolDescription<ExecutionListener>> _executionListeners;
    private static Map<String, ToolDescription<SmartDataProvider>> _smartDataProviders;
    private static Map<String, ToolDescription<ToolTipExpressionProvider>> _toolTipExpressionProviders;
    private static Map<String, ToolDescription<DebuggerInspectorExpressionProvider>> _inspectorExpressionProviders;
    private static Map<String, ToolDescription<DebuggerBreakpointGutterToggleHandler>>  _gutterClickHandlers;
    
    /**
     * Return all debugger extender ids for the given project.
     * @param project may be null
     * @return a non-null List<String>, containing zero or more
     * extender ids.
     */
    public static synchronized List<String> getDebuggerExtenderIds(Project project) {
        primeHook();
            // Runs entirely under the class lock. Ids keep declaration order because the map is a
            // LinkedHashMap.
            List<String> ids = new ArrayList<String>(_debuggerExtenders.size());
            for (Map.Entry<String, DebuggerExtenderDescription> entry : _debuggerExtenders.entrySet()) {
                if (entry.getValue().areRulesSatisfied(project)) {
                    ids.add(entry.getKey());
                }
            }
        return ids;
    }

    /**
     * Return an instance of the custom CommonExtenderDeclaratorBase
     * that was registered with the given id, mapped to the source
     * extensions it handles.
     * @param id a non-null id.
     * @return a map from the extender instance to its handled source extensions,
     * or null if such an extender is not found.
     */
    public static Map<CommonExtenderDeclaratorBase, List<String>> getDebuggerExtenderDeclarator(String id) {
        if (id != null) {
            DebuggerExtenderDescription desc;
            synchronized (DebuggerHook.class) {
                primeHook();
                desc = _debuggerExtenders.get(id);
            }
            if (desc != null) {
                Map<CommonExtenderDeclaratorBase, List<String>> extenderInfo = new HashMap<CommonExtenderDeclaratorBase, List<String>>();
                // The map holds a single entry. getTool may create the extender here, outside the
                // class lock, and yields null if creation fails. The list is the description's own
                // list, not a copy.
                extenderInfo.put(desc.getTool(), desc.getHandledSourceExtensions());
                return extenderInfo;
            }
        }
        return null;
    }

    private static synchronized void updateDebuggerExtenders(HashStructure hashStructure) {
        List<DebuggerExtenderDescription> items = new ArrayList<DebuggerExtenderDescription>();
        getItems(hashStructure, Category.DEBUGGER_EXTENDER, items);
        if (_debuggerExtenders == null) {
            _debuggerExtenders = new LinkedHashMap<String, DebuggerExtenderDescription>();
        }
        for (DebuggerExtenderDescription desc : items) {
            String id = desc.getId();
            String className = desc.getClassName();
            // Entries lacking a class or id are dropped without further logging, since
            // getAttributeValue has already logged the missing attribute.
            if (className == null || id == null) continue;
            // The first extender with a given id wins. It is kept only if checkRule accepts its
            // rule.
            if (!_debuggerExtenders.containsKey(id)) {
                if (checkRule(desc.getRule(), Category.DEBUGGER_EXTENDER.toString(), hashStructure)) {
                    _debuggerExtenders.put(id, desc);
                }
            } else {
                logError("Duplicate Debugger Extender ID: "+id, Category.DEBUGGER_EXTENDER.toString(), hashStructure);
            }
        }
    }

    /**
     * Logs that a debugger extender tried to register a source extension
     * that is already registered to another extender.
     * @param extenderId the id of the debugger extender
     * @param previousRegistrant the id of a registered conflicting extender
     * @param sourceExtension the source kind the extender tried to register
     */
    public static void duplicateSourceExtensionError(String extenderId, String previousRegistrant, String sourceExtension) {
        // extenderId must name a registered extender. Its stored hash lets the log name the
        // extension that declared it.
        DebuggerExtenderDescription desc = _debuggerExtenders.get(extenderId);
        logError("DebuggerExtender " + extenderId + " attempted to register to handle source extension " +
                 sourceExtension + "but that is already registered to " + previousRegistrant,
                 desc.getCategoryString(), desc.getHash());
    }

    /**
     * Logs that a debugger extender registered to handle source extensions
     * but is not a DebuggerExtender2.
     * @param extenderId the id of the debugger extender
     */
    public static void notExtender2Error(String extenderId) {
        // extenderId must name a registered extender; its hash attributes the error to the
        // declaring extension.
        DebuggerExtenderDescription desc = _debuggerExtenders.get(extenderId);
        logError("DebuggerExtender " + extenderId + " has registered to handle source extensions" +
                 " but is not a DebuggerExtender2", desc.getCategoryString(), desc.getHash());
    }

    /**
     * Return all debugger window provider declarators that exist for the
     * given project. The project may be null.
     * @param project the given project
     * @return a non-null List<DebuggerWindowProviderDeclarator> if there are
     * one or more declarators, an empty List
     * otherwise
     */
    public static List<DebuggerWindowProviderDeclarator> getDebuggerWindowProviderDeclarators(Project project) {
        Collection<ToolDescription<DebuggerWindowProviderDeclarator>> copy;
        synchronized (DebuggerHook.class) {
            primeHook();
            // Same scheme as getTools: the descriptions are copied under the class lock, and the
            // declarators are created outside it.
            copy = new ArrayList<ToolDescription<DebuggerWindowProviderDeclarator>>(_debuggerWindowProviders.values());
        }
        List<DebuggerWindowProviderDeclarator> list = new ArrayList<DebuggerWindowProviderDeclarator>(copy.size());
        for (ToolDescription<DebuggerWindowProviderDeclarator> desc : copy) {
            if (desc.areRulesSatisfied(project)) {
                DebuggerWindowProviderDeclarator declarator = desc.getTool();
                if (declarator != null) {
                    list.add(declarator);
                }
            }
        }
        return list;
    }
    
    private static synchronized void updateDebuggerWindowProviders(HashStructure hashStructure){
        List<ToolDescription<DebuggerWindowProviderDeclarator>> items = new ArrayList<ToolDescription<DebuggerWindowProviderDeclarator>>();
        getItems(hashStructure, Category.DEBUGGER_WINDOW_PROVIDER, items);
        if (_debuggerWindowProviders == null) {
            _debuggerWindowProviders = new LinkedHashMap<String, ToolDescription<DebuggerWindowProviderDeclarator>> ();
        }
        for (ToolDescription<DebuggerWindowProviderDeclarator> desc : items) {
            String key = desc.getClassName();
            if (key == null) continue;
            if (!_debuggerWindowProviders.containsKey(key)) {
                if (checkRule(desc.getRule(), Category.DEBUGGER_WINDOW_PROVIDER.toString(), hashStructure)) {
                    _debuggerWindowProviders.put(key, desc);
                }
            } else {
                logError("Duplicate DebuggerWindowProvider registration : "+key, Category.DEBUGGER_WINDOW_PROVIDER.toString(), hashStructure);
            }
        }
    }

    /**
     * Obtain the list of custom breakpoint types.
     * @return a non-null List<String>
     */
    public static synchronized List<String> getDebuggerExtenderCustomBreakpointTypes() {
        primeHook();
        // Type strings come back in declaration order.
        return new ArrayList<String>(_customBreakpointTypes.keySet());
    }

    /**
     * Return an instance of the custom CommonBreakpointDeclartor
     * that was registered to handle the given type string.
     * @param typeString a non-null string matching the type-string attribute of a breakpoint-type instance.
     * @return an instance of the custom CommonBreakpointDeclartor
     * that was registered with the given type string or null if
     * such an extender is not found.
     */
    public static CommonBreakpointDeclaratorBase getDebuggerExtenderCustomBreakpointDeclarator(String typeString) {
        if (typeString != null) {
            CustomBreakpointType bpType = getDebuggerExtenderCustomBreakpointType(typeString);
            if (bpType != null) {
                return bpType.getTool();
            }
        }
        return null;
    }

    /**
     * Return the id of the extender that is handling the given type string.
     * @param typeString a non-null string matching the type-string attribute of a breakpoint-type instance.
     * @return the id of the extender that is handling the given type string.
     */
    public static String getDebuggerExtenderCustomBreakpointExtenderId(String typeString) {
        if (typeString != null) {
            CustomBreakpointType customBreakpointType = getDebuggerExtenderCustomBreakpointType(typeString);
            if (customBreakpointType != null) {
                return customBreakpointType.getDebuggerExtenderId();
            }
        }
        return null;
    }

    private static CustomBreakpointType getDebuggerExtenderCustomBreakpointType(String typeString) {
        if (typeString != null) {
            synchronized (DebuggerHook.class) {
                primeHook();
                return _customBreakpointTypes.get(typeString);
            }
        }
        return null;
    }

    private static synchronized void updateCustomBreakpointTypes(HashStructure hashStructure) {
        List<CustomBreakpointType> items = new ArrayList<CustomBreakpointType>();
        getItems(hashStructure, Category.DEBUGGER_EXTENDER_CUSTOM_BREAKPOINT_TYPE, items);
        if (_customBreakpointTypes == null) {
            _customBreakpointTypes = new LinkedHashMap<String, CustomBreakpointType>();
        }
        for (CustomBreakpointType bpType: items) {
            String key = bpType.getTypeString();
            String className = bpType.getClassName();
            if (key == null || className == null) continue;
            // Breakpoint types are keyed by type string and registered without a rule check; the
            // first registration of a type string wins.
            if (!_customBreakpointTypes.containsKey(key)) {
                _customBreakpointTypes.put(key, bpType);
            } else {
                logError("Duplicate custom breakpoint type string: "+key,
                    Category.DEBUGGER_EXTENDER_CUSTOM_BREAKPOINT_TYPE.toString(), hashStructure);
            }
            // The extender id is checked for every item, duplicates included. A missing id is
            // logged but does not remove the entry.
            String extenderId = bpType.getDebuggerExtenderId();
            if (extenderId == null) {
                logError("Custom breakpoint type "+key + "has no extender id",
                    Category.DEBUGGER_EXTENDER_CUSTOM_BREAKPOINT_TYPE.toString(), hashStructure);
            }
        }
    }


    private static synchronized void updateBreakpointGutterClickHandlers(HashStructure hashStructure) {
        List<ToolDescription<DebuggerBreakpointGutterToggleHandler>> items = new ArrayList<ToolDescription<DebuggerBreakpointGutterToggleHandler>>();
        getItems(hashStructure, Category.DEBUGGER_EXTENDER_GUTTER_CLICK_HANDLER, items);
        if (_gutterClickHandlers == null) {
            _gutterClickHandlers = new LinkedHashMap<String, ToolDescription<DebuggerBreakpointGutterToggleHandler>>();
        }
        for (ToolDescription<DebuggerBreakpointGutterToggleHandler> handler: items) {
            // Handlers are keyed by their node-class attribute and, like breakpoint types,
            // registered without a rule check.
            String key = handler.getValue("node-class");
            String className = handler.getClassName();
            if (key == null || className == null) continue;
            if (!_gutterClickHandlers.containsKey(key)) {
                _gutterClickHandlers.put(key, handler);
            } else {
                logError("Duplicate breakpoint gutter toggle handler registration for node class: "+key,
                    Category.DEBUGGER_EXTENDER_GUTTER_CLICK_HANDLER.toString(), hashStructure);
            }
            String extenderId = handler.getValue("debugger-extender-id");
            if (extenderId == null) {
                logError("Breakpoint gutter click handler "+className + "has no extender id",
                    Category.DEBUGGER_EXTENDER_GUTTER_CLICK_HANDLER.toString(), hashStructure);
            }
        }
    }

  //--- Expression ---

  /**
   * Add an expression (a suggestion) for the given class.
   *
   * @param className a non-null String identifier.
   * @param expression a non-null String expression.
   * @param selected if true, select the expression as the default expression to use for the given class.
   */
  public static synchronized void addExpression(String className, String expression, boolean selected) {
    if (className == null || expression == null) return;
    primeHook();
    // A duplicate default is logged, but the expression is still offered as a suggestion below.
    if (selected) {
      if (_expressions.containsKey(className)) {
        logDuplicateExpression(className, expression, false, null);
      } else {
        _expressions.put(className, expression);
      }
    }
    Set<String> suggestions = _expressionSuggestions.get(className);
    if (suggestions != null) {
      if (suggestions.contains(expression)) {
        logDuplicateExpression(className, expression, true, null);
      } else {
        suggestions.add(expression);
      }
    } else {
      suggestions = new HashSet<String>(3);
      suggestions.add(expression);
      _expressionSuggestions.put(className, suggestions);
    }
  }

  private static void logDuplicateExpression(String className, String expression, boolean isSuggestion, HashStructure hash) {
    logError("Duplicate expression" + (isSuggestion ? " suggestion" : "") + ", class name: " + className + " expression: " + expression,
             Category.OBJECT_EXPRESSION.toString(), hash);
  }

  private static synchronized void updateExpressions(HashStructure hashStructure) {
    List<Expression> items = new ArrayList<Expression>();
    getItems(hashStructure, Category.OBJECT_EXPRESSION, items);
    if (_expressions == null) {
      _expressions = new HashMap<String, String>();
    }
    // Only selected expressions become the default for a class. The first selected one for a class
    // wins, and later ones are logged as duplicates.
    for (Expression item : items) {
      if (item.isSelected()) {
        String className = item.getClassName();
        if (_expressions.containsKey(className)) {
          logDuplicateExpression(className, item.getExpression(), false, hashStructure);
        } else {
          _expressions.put(className, item.getExpression());
        }
      }
    }
  }

  private static synchronized void updateExpressionSuggestions(HashStructure hashStructure) {
    List<Expression> items = new ArrayList<Expression>();
    getItems(hashStructure, Category.OBJECT_EXPRESSION, items);
    if (_expressionSuggestions == null) {
      _expressionSuggestions = new HashMap<String, Set<String>>();
    }
    // Every declared expression, selected or not, becomes a suggestion. Repeats collapse in the
    // set without being logged, unlike in addExpression.
    for (Expression item : items) {
      String className = item.getClassName();
      String expression = item.getExpression();
      Set<String> suggestions = _expressionSuggestions.get(className);
      if (suggestions == null) {
        suggestions = new HashSet<String>(3);
        suggestions.add(expression);
        _expressionSuggestions.put(className, suggestions);
      } else {
        suggestions.add(expression);
      }
    }
  }

  /**
   * Get the expression to use for the given class.
   * @param className a non-null String class name.
   * @return a String expression or null.
   */
  public static synchronized String getExpression(String className) {
    if (className == null) return null;
    primeHook();
    return _expressions.get(className);
  }

  /**
   * Get the expressions to display and use to display the given class.
   * @return a Map<String, String>, whose keys are class names and values are expressions.
   */
  public static synchronized Map<String, String> getExpressions() {
    primeHook();
    return new HashMap<String, String>(_expressions);
  }

  /**
   * Get the Expressions suggestions that should be considered for the given class name.
   * @param className a non-null String class name.
   * @return a non-null List<String> of expressions.
   */
  public static synchronized List<String> getExpressionSuggestions(String className) {
    if (className != null) {
      primeHook();
      Set<String> result = _expressionSuggestions.get(className);
      if (result != null) {
        return new ArrayList<String>(result);
      }
    }
    return Collections.emptyList();
  }

  /**
   * Get the expressions suggestions to consider.
   * @return a Map<String, List<String>, where keys are class names and values are lists of expressions.
   */
  public static synchronized Map<String, List<String>> getExpressionSuggestions() {
    primeHook();
    Map<String, List<String>> clone = new HashMap<String, List<String>>();
    for (Map.Entry<String, Set<String>> entry : _expressionSuggestions.entrySet()) {
      clone.put(entry.getKey(), new ArrayList<String>(entry.getValue()));
    }
    return clone;
  }

  //--- Expansion ---

  /**
   * Add an expansion (a suggestion) for the given class.
   *
   * @param className a non-null String identifier.
   * @param expressions a non-null, comma-delimited String value or identifier.
   * @param selected if true, select the expansion as the default expansion to use for the given class.
   */
  public static synchronized void addExpansion(String className, String expressions, boolean selected) {
    if (className == null || expressions == null) return;
    primeHook();
    // The comma-delimited string is stored as given; it is not split here.
    if (selected) {
      if (_expansions.containsKey(className)) {
        logDuplicateExpansion(className, expressions, false, null);
      } else {
        _expansions.put(className, expressions);
      }
    }
    Set<String> suggestions = _expansionSuggestions.get(className);
    if (suggestions != null) {
      if (suggestions.contains(expressions)) {
        logDuplicateExpansion(className, expressions, true, null);
      } else {
        suggestions.add(expressions);
      }
    } else {
      suggestions = new HashSet<String>(3);
      suggestions.add(expressions);
      _expansionSuggestions.put(className, suggestions);
    }
  }

  private static void logDuplicateExpansion(String className, String expansion, boolean isSuggestion, HashStructure hash) {
    logError("Duplicate expansion" + (isSuggestion ? " suggestion" : "") + ", class name: " + className + " expansion: " + expansion,
             Category.OBJECT_EXPANSION.toString(), hash);
  }

  private static synchronized void updateExpansions(HashStructure hashStructure) {
    List<Expansion> items = new ArrayList<Expansion>();
    getItems(hashStructure, Category.OBJECT_EXPANSION, items);
    if (_expansions == null) {
      _expansions = new HashMap<String, String>();
    }
    // Only selected expansions become the default for a class; the first selected one wins and
    // later ones are logged.
    for (Expansion item : items) {
      if (item.isSelected()) {
        String className = item.getClassName();
        if (_expansions.containsKey(className)) {
          logDuplicateExpansion(className, item.getExpressions(), false, hashStructure);
        } else {
          _expansions.put(className, item.getExpressions());
        }
      }
    }
  }

  private static synchronized void updateExpansionSuggestions(HashStructure hashStructure) {
    List<Expansion> items = new ArrayList<Expansion>();
    getItems(hashStructure, Category.OBJECT_EXPANSION, items);
    if (_expansionSuggestions == null) {
      _expansionSuggestions = new HashMap<String, Set<String>>();
    }
    // Every declared expansion becomes a suggestion. Repeats collapse in the set without being
    // logged, unlike in addExpansion.
    for (Expansion item : items) {
      String className = item.getClassName();
      String expansion = item.getExpressions();
      Set<String> suggestions = _expansionSuggestions.get(className);
      if (suggestions == null) {
        suggestions = new HashSet<String>(3);
        suggestions.add(expansion);
        _expansionSuggestions.put(className, suggestions);
      } else {
        suggestions.add(expansion);
      }
    }
  }

  /**
   * Get the expansion to use for the given class.
   * @param className a non-null String class name.
   * @return a String list of expressions in csv form.
   */
  public static synchronized String getExpansion(String className) {
    if (className == null) return null;
    primeHook();
    return _expansions.get(className);
  }

  /**
   * Get the expansions to display and use to display the given class.
   * @return a Map<String, String>, whose keys are class names and values are collection of expressions in csv form.
   */
  public static synchronized Map<String, String> getExpansions() {
    primeHook();
    return new HashMap<String, String>(_expansions);
  }

  /**
   * Get the expansion suggestions that should be considered for the given class name.
   * @param className a non-null String class name.
   * @return a non-null List<String> of expansions.
   */
  public static synchronized List<String> getExpansionSuggestions(String className) {
    if (className != null) {
      primeHook();
      Set<String> result = _expansionSuggestions.get(className);
      if (result != null) {
        return new ArrayList<String>(result);
      }
    }
    return Collections.emptyList();
  }

  /**
   * Get the expansion suggestions to consider.
   * @return a Map<String, List<String>, where keys are class names and values are collections of expressions in csv form.
   */
  public static synchronized Map<String, List<String>> getExpansionSuggestions() {
    primeHook();
    Map<String, List<String>> clone = new HashMap<String, List<String>>();
    for (Map.Entry<String, Set<String>> entry : _expansionSuggestions.entrySet()) {
      clone.put(entry.getKey(), new ArrayList<String>(entry.getValue()));
    }
    return clone;
  }

    //--- HideAllFields
  private static synchronized void updateHideAllFields(HashStructure hashStructure) {
    List<HideAllFields> items = new ArrayList<HideAllFields>();
    getItems(hashStructure, Category.OBJECT_HIDE_ALL_FIELDS, items);
    if (_hideAllFields == null) {
      _hideAllFields = new HashSet<String>();
    }
    // The first declaration of a class is kept and repeats are logged.
    for (HideAllFields item : items) {
      String key = item.getClassName();
      if (_hideAllFields.contains(key)) {
        logDuplicateHideAllFields(key, hashStructure);
      } else {
        _hideAllFields.add(key);
      }
    }
  }

  private static void logDuplicateHideAllFields(String className, HashStructure hash) {
    logError("Duplicate hide all fields class name: " + className, Category.OBJECT_HIDE_ALL_FIELDS.toString(), hash);
  }

  public static synchronized boolean hasHideAllFields() {
    primeHook();
    return _hideAllFields.size() > 0;
  }

  /**
   * Add the given class name to the list of those whose hiding all of their fields has been declared.
   * @param className a non-null String class name.
   */
  public static synchronized void addHideAllFields(String className) {
    if (className != null) {
      primeHook();
      if (!_hideAllFields.contains(className)) {
        _hideAllFields.add(className);
      } else {
        logDuplicateHideAllFields(className, null);
      }
    }
  }

  public static synchronized boolean getHideAllFields(String className) {
    if (className == null) return false;
    primeHook();
    return _hideAllFields.contains(className);
  }

  public static synchronized List<String> getHideAllFields() {
    primeHook();
    return new ArrayList<String>(_hideAllFields );
  }

  //--- HideFields

  private static synchronized void updateHideFields(HashStructure hashStructure) {
    List<HideField> items = new ArrayList<HideField>();
    getItems(hashStructure, Category.OBJECT_HIDE_FIELD, items);
    if (_hideFields == null) {
      _hideFields = new HashMap<String, Set<String>>();
    }
    // Repeated field declarations collapse in the set without being logged; addHideField logs
    // them.
    for (HideField hideField : items) {
      String className = hideField.getClassName();
      String fieldName = hideField.getFieldName();
      Set<String> fields = _hideFields.get(className);
      if (fields == null) {
        fields = new HashSet<String>(3);
        fields.add(fieldName);
        _hideFields.put(className, fields);
      } else {
        fields.add(fieldName);
      }
    }
  }

  public static synchronized boolean hasHideFields() {
    primeHook();
    return _hideFields.size() > 0;
  }

  private static void logDuplicateHideField(String className, String fieldName, HashStructure hash) {
    logError("Duplicate hide field, class name: " + className + " field: " + fieldName, Category.OBJECT_HIDE_FIELD.toString(), hash);
  }

  /**
   * Adds the given field to the list of those to be hidden for the given class.
   * @param className a non-null String class name.
   * @param fieldName a non-null String field name.
   */
  public static synchronized void addHideField(String className, String fieldName) {
    if (className != null && fieldName != null) {
      primeHook();
      Set<String> fields = _hideFields.get(className);
      if (fields == null) {
        fields = new HashSet<String>(3);
        fields.add(fieldName);
        _hideFields.put(className, fields);
      } else if (fields.contains(fieldName)) {
        logDuplicateHideField(className, fieldName, null);
      } else {
        fields.add(fieldName);
      }
    }
  }
  
  /**
   * Get the fields to hide for the given class.
   * @param className a non-null String class name.
   * @return a List<String> containing field names.
   */
  public static synchronized List<String> getHideFields(String className) {
    if (className != null) {
      primeHook();
      Set<String> result = _hideFields.get(className);
      if (result != null) {
        return new ArrayList<String>(result);
      }
    }
    return Collections.emptyList();
  }

  /**
   * Get the fields to hide for all classes.
   * @return a Map<String, List<String>, where keys are class names and values are lists of field names.
   */
  public static synchronized Map<String, List<String>> getHideFields() {
    primeHook();
    Map<String, List<String>> clone = new HashMap<String, List<String>>(_hideFields.size());
    for (Map.Entry<String, Set<String>> entry : _hideFields.entrySet()) {
      clone.put(entry.getKey(), new ArrayList<String>(entry.getValue()));
    }
    return clone;
  }

  //--- ToStringBehavior

  static class BehaviorForClass {
    /**
     * Wraps one object-toString-behavior element. The class attribute may name a class or a
     * package, and the behavior is built once and cached.
     */
    BehaviorForClass(HashStructure hash) {
      this.hash = hash;
    }
    public String getClassName() {
      if (classOrPackageName == null) {
        classOrPackageName = DebuggerHook.getAttributeValue(hash, Category.OBJECT_TOSTRING_BEHAVIOR.toString(), "class");
      }
      return classOrPackageName;
    }
    public DataValueToStringBehavior getBehavior() {
      if (behavior == null) {
        behavior = new DataValueToStringBehavior();
        // use-toString and only-when-overridden default to true when absent.
        behavior.setUseToString(hash.getBoolean("use-toString", true));
        behavior.setUseToStringOnlyWhenOverridden(hash.getBoolean("only-when-overridden", true));
        behavior.setUseToStringOnlyWhenNoExpressionSpecified(hash.getBoolean("only-when-no-expression"));
      }
      return behavior;
    }
    private HashStructure hash;
    private String classOrPackageName;
    private DataValueToStringBehavior behavior;
  }

  private static synchronized void updateToStringBehavior(HashStructure hashStructure) {
    List<BehaviorForClass> items = new ArrayList<BehaviorForClass>();
    getItems(hashStructure, Category.OBJECT_TOSTRING_BEHAVIOR, items);
    if (_toStringBehavior == null) {
      _toStringBehavior = new HashMap<String, DataValueToStringBehavior>();
    }
    for (BehaviorForClass item : items) {
      String key = item.getClassName();
      if (_toStringBehavior.containsKey(key)) {
        logDuplicateToStringBehavior(key, hashStructure);
      } else {
        _toStringBehavior.put(key, item.getBehavior());
      }
    }
  }

  private static void logDuplicateToStringBehavior(String className, HashStructure hash) {
    logError("Duplicate toString behavior for class or package name: " + className, Category.OBJECT_TOSTRING_BEHAVIOR.toString(), hash);
  }

  /**
   * Get the behaviors for the each class or package.
   * @return a Map<String, DataValueToSTringBehavior>, where the keys are class or package names.
   */
  public static synchronized Map<String, DataValueToStringBehavior> getToStringBehavior() {
    primeHook();
    return new HashMap<String, DataValueToStringBehavior>(_toStringBehavior);
  }

  //--- Icons

  private static synchronized void updateIcons(HashStructure hashStructure) {
    List<ObjectPreferencesIcon> items = new ArrayList<ObjectPreferencesIcon>();
    getItems(hashStructure, Category.OBJECT_ICON, items);
    if (_icons == null) {
      // The first call sizes the map to the first batch of declarations.
      _icons = new HashMap<String, ObjectPreferencesIcon>(items.size());
    }
    for (ObjectPreferencesIcon icon : items) {
      String key = icon.getClassName();
      if (key == null) continue;
      if (_icons.containsKey(key)) {
        logDuplicateIcon(key, hashStructure);
      } else {
        _icons.put(key, icon);
      }
    }
  }

  private static void logDuplicateIcon(String className, HashStructure hash) {
    logError("Duplicate icon class name: " + className, Category.OBJECT_ICON.toString(), hash);
  }

  /**
   * Add the icon for the given class name.
   *
   * @param className a non-null String class name.
   * @param iconPath a non-null String icon path.
   */
  public static synchronized void addIcon(String className, String iconPath) {
    if (className != null && iconPath != null) {
      primeHook();
      // An icon already registered for the class is kept, and the new path is ignored after
      // logging.
      if (_icons.containsKey(className)) {
        logDuplicateIcon(className, null);
      } else {
        ObjectPreferencesIcon icon = new ObjectPreferencesIcon(className, iconPath);
        _icons.put(className, icon);
      }
    }
  }

  /**
   * Get the icon for the given class name.
   * @param className a non-null String class name.
   * @return an Icon or null.
   */
  public static synchronized Icon getIcon(String className) {
    if (className != null) {
      primeHook();
      ObjectPreferencesIcon icon = _icons.get(className);
      if (icon != null) {
        return icon.getIcon();
      }
    }
    return null;
  }

  //--- DebuggerListeners

  /**
   * Add an instance of the given DebuggerListener.
   * @param listener a non-null DebuggerLIstener.
   */
  public static synchronized void addDebuggerListener(CommonListenerBase listener) {
    primeHook();
    addTool(listener, _debuggerListeners, Category.DEBUGGER_LISTENER);
  }

  /**
   * Remove the given DebuggerListener
   * @param listener a non-null DebuggerListener
   */
  public static synchronized void removeDebuggerListener(CommonListenerBase listener) {
    removeTool(listener, _debuggerListeners);
  }

  /**
   * Get all DebuggerListeners that pass rules for the given project.
   * @param project may be null.
   * @return a non-null List of DebuggerListeners.
   */
  public static List<CommonListenerBase> getDebuggerListeners(Project project) {
    primeHook();
    return getTools(_debuggerListeners, project);
  }

  //--- ExecutionListeners

  /**
   * Add an instance of the given ExecutionListener.
   * @param listener a non-null ExecutionListener.
   */
  public static synchronized void addExecutionListener(ExecutionListener listener) {
    primeHook();
    addTool(listener, _executionListeners, Category.EXECUTION_LISTENER);
  }

  /**
   * Remove the given ExecutionListener
   * @param listener a non-null ExecutionListener
   */
  public static synchronized void removeExecutionListener(ExecutionListener listener) {
    removeTool(listener, _executionListeners);
  }

  /**
   * Get all ExecutionListeners that pass rules for the given project.
   * @param project may be null.
   * @return a non-null List of ExecutionListeners.
   */
  public static List<ExecutionListener> getExecutionListeners(Project project) {
    primeHook();
    return getTools(_executionListeners, project);
  }

  //--- SmartDataProviders

  /**
   * Add an instance of the given SmartDataProvider.
   * @param provider a non-null SmartDataProvider.
   */
  public static synchronized void addSmartDataProvider(SmartDataProvider provider) {
    primeHook();
    addTool(provider, _smartDataProviders, Category.SMART_DATA_PROVIDER);
  }

  /**
   * Remove the given SmartDataProvider
   * @param provider a non-null SmartDataProvider
   */
  public static synchronized void removeSmartDataProvider(SmartDataProvider provider) {
    removeTool(provider, _smartDataProviders);
  }

  /**
   * Get all SmartDataProviders that pass rules for the given project.
   * @param project may be null.
   * @return a non-null List of SmartDataProviders.
   */
  public static List<SmartDataProvider> getSmartDataProviders(Project project) {
    primeHook();
    return getTools(_smartDataProviders, project);
  }
    
  /**
   * Add an instance of the given DebuggerBreakpointGutterToggleHandler.
   * @param handler an instance of the given DebuggerBreakpointGutterToggleHandler.
   */
  public static synchronized void addGutterClickHandler(DebuggerBreakpointGutterToggleHandler handler) {
    primeHook();
    addTool(handler, _gutterClickHandlers,
        Category.DEBUGGER_EXTENDER_GUTTER_CLICK_HANDLER);
  }
    
  /**
   * Remove an instance of the given DebuggerBreakpointGutterToggleHandler.
   * @param handler an instance of the given DebuggerBreakpointGutterToggleHandler.
   */
  public static synchronized void removeGutterClickHandler(
          DebuggerBreakpointGutterToggleHandler handler) {
    removeTool(handler, _gutterClickHandlers);
  }
    
  /**
   * Get all DebuggerBreakpointGutterToggleHandlers, keyed by node class.
   * @param project may be null.
   * @return a non-null Map of DebuggerBreakpointGutterToggleHandlers keyed by node class string.
   */
  public static synchronized Map<String, DebuggerBreakpointGutterToggleHandler> getBreakpointGutterToggleHandlers(
          Project project) {
    primeHook();
    // Declared handlers appear under their node class, and handlers added through
    // addGutterClickHandler under their identity hash string. No rule is checked, and every
    // handler's tool is created here.
    Map<String, DebuggerBreakpointGutterToggleHandler> handlers= new HashMap<String,DebuggerBreakpointGutterToggleHandler>();
    if (_gutterClickHandlers != null) {
      for (String nodeClass: _gutterClickHandlers.keySet()) {
        handlers.put(nodeClass,_gutterClickHandlers.get(nodeClass).getTool());
      }
    }
    return handlers;
  }
    
  //--- ToolTipExpressionProviders
  
  /**
   * Add an instance of the given ToolTipExpressionProvider.
   * @param provider a non-null ToolTipExpressionProvider.
   */
  public static synchronized void addToolTipExpressionProvider(ToolTipExpressionProvider provider) {
    primeHook();
    addTool(provider, _toolTipExpressionProviders, Category.TOOLTIP_EXPRESSION_PROVIDER);
  }

  /**
   * Remove the given ToolTipExpressionProvider
   * @param provider a non-null ToolTipExpressionProvider
   */
  public static synchronized void removeToolTipExpressionProvider(ToolTipExpressionProvider provider) {
    removeTool(provider, _toolTipExpressionProviders);
  }

  /**
   * Get all ToolTipExpressionProviders that pass rules for the given project.
   * @param project may be null.
   * @return a non-null List of ToolTipExpressionProviders.
   */
  public static List<ToolTipExpressionProvider> getToolTipExpressionProviders(Project project) {
    primeHook();
    return getTools(_toolTipExpressionProviders, project);
  }
  
  //--- InspectorExpressionProviders
  
  /**
   * Add an instance of the given InspectorExpressionProvider.
   * @param provider a non-null InspectorExpressionProvider.
   */
  public static synchronized void addInspectorExpressionProvider(DebuggerInspectorExpressionProvider provider) {
    primeHook();
    addTool(provider, _inspectorExpressionProviders, Category.INSPECTOR_EXPRESSION_PROVIDER);
  }

  /**
   * Remove the given InspectorExpressionProvider
   * @param provider a non-null InspectorExpressionProvider
   */
  public static synchronized void removeInspectorExpressionProvider(DebuggerInspectorExpressionProvider provider) {
    removeTool(provider, _inspectorExpressionProviders);
  }

  /**
   * Get all InspectorExpressionProviders that pass rules for the given project.
   * @param project may be null.
   * @return a non-null List of InspectorExpressionProviders.
   */
  public static List<DebuggerInspectorExpressionProvider> getInspectorExpressionProviders(Project project) {
    primeHook();
    return getTools(_inspectorExpressionProviders, project);
  }
  
  //--- DebuggerExtenders ---

    /**
     * A hash-based description of a debugger tool. The tool itself is created lazily.
     */
    private static class ToolDescription<T> {
        /**
         * Describes a tool declared in an extension. The class name and rule are read from the
         * hash on first use, and the instance is created on the first getTool call.
         */
        private ToolDescription(HashStructure hash, String extensionId,
                                Category category ) {
            this.hash = hash;
            this.extensionId = extensionId;
            this.category = category;
        }

        /**
         * Used for tools registered at runtime, which have no hash or extension id. The class name
         * comes from the instance and the rule is fixed to always-enabled, so getClassName and
         * getRule never read the null hash, and getTool returns the given instance.
         */
        private ToolDescription(T tool, Category category) {
            this.tool = tool;
            this.className = tool.getClass().getName();
            this.category = category;
            this.rule = "always-enabled";
        }

        protected String getValue(String name) {
            return DebuggerHook.getAttributeValue(hash, category.toString(), name);
        }

        public String getClassName() {
            if (className == null) {
                className = getValue("class");
            }
            return className;
        }

        public String getRule() {
            // A missing rule attribute is logged by getAttributeValue and then treated as
            // always-enabled.
            if (rule == null) {
                rule = DebuggerHook.getAttributeValue(hash, category.toString(), "rule");
                if (rule == null) {
                    rule = "always-enabled";
                }
            }
            return rule;
        }

        public boolean areRulesSatisfied(Project project) {
            return RunnerUtils.areRulesSatisfied(getRule(), project, null);
        }
        
        /**
         * Synchronized on the description, so concurrent callers create the instance at most once.
         * On failure the error is logged and null returned. The tool then stays null, so each
         * later call tries again, while logError suppresses the repeated message.
         */
        public synchronized T getTool() {
            if (tool == null) {
                // Uses the declaring extension's class loader, falling back to the loader of
                // DebuggerHook when the extension id is null or has no loader.
                ClassLoader classLoader = DebuggerHook.getClassLoader(extensionId);
                MetaClass<T> metaClass = new MetaClass<T>(classLoader, getClassName());
                try {
                    tool = metaClass.newInstance();
                }
                catch (Exception ex) {
                    Assert.printStackTrace(ex);
                    logError("Failed to create instance of class "+ getClassName(), category.toString(), hash);
                }
            }
            return tool;
        }
        
        private String extensionId;
        private String className;
        private T tool;
        protected HashStructure hash;
        protected Category category;
        private String rule;
    }

        /**
         * An object extender has a list of source kinds handled as well as a ToolDescription.
         */
        private final static class DebuggerExtenderDescription 
            extends ToolDescription<CommonExtenderDeclaratorBase> {
        public String getId() {
            return getValue("id");
        }

        /**
         * Lets the error helpers report against the extension that declared this extender.
         */
        HashStructure getHash() {
            return hash;
        }

        String getCategoryString() {
            return category.toString();
        }
        
        private void addHandledSourceExtension(String ext) {
            sourceExtensionsHandled.add(ext);
        }
        
        public List<String> getHandledSourceExtensions() {
            return sourceExtensionsHandled;
        }
        
        private DebuggerExtenderDescription(HashStructure hash, String extensionId) {
            super(hash, extensionId, Category.DEBUGGER_EXTENDER);
        }

        private List<String> sourceExtensionsHandled = new ArrayList<String>();
    }

    /**
     * Declared custom breakpoint type, naming its type string and the id of the extender that owns
     * it.
     */
    private static final class CustomBreakpointType 
        extends ToolDescription<CommonBreakpointDeclaratorBase> {
        private CustomBreakpointType(HashStructure hash, String extensionId) {
            super(hash, extensionId, Category.DEBUGGER_EXTENDER_CUSTOM_BREAKPOINT_TYPE);
        }

        public String getDebuggerExtenderId() {
            return getValue("debugger-extender-id");
        }

        public String getTypeString() {
            return getValue("type-string");
        }

    }
    
  //--- Descriptor ---

  private static final class Expression {
    /**
     * Wraps one object-expression element; each attribute is read once and cached when present.
     */
    private Expression(HashStructure hash) {
      this.hash = hash;
    }

    public String getClassName() {
      // A missing attribute leaves the cache null, so every call looks it up again. The repeated
      // error text is then suppressed by logError.
      if (className == null) {
        className = DebuggerHook.getAttributeValue(hash, Category.OBJECT_EXPRESSION.toString(), "class");
      }
      return className;
    }

    public String getExpression() {
      if (expression == null) {
        expression = DebuggerHook.getAttributeValue(hash, Category.OBJECT_EXPRESSION.toString(), "expression");
      }
      return expression;
    }

    public boolean isSelected() {
      if (selected == null) {
        // An absent selected attribute means not selected.
        selected = hash.getBoolean("selected", false);
      }
      return selected;
    }

    private HashStructure hash;
    private String className;
    private String expression;
    private Boolean selected;
  }

  //--- Expansion ---

  private static final class Expansion {
    /**
     * Wraps one object-expansion element. Its expressions attribute is a comma-delimited string,
     * kept as given.
     */
    private Expansion(HashStructure hash) {
      this.hash = hash;
    }

    public String getClassName() {
      if (className == null) {
        className = DebuggerHook.getAttributeValue(hash, Category.OBJECT_EXPANSION.toString(), "class");
      }
      return className;
    }

    public String getExpressions() {
      if (expressions == null) {
        expressions = DebuggerHook.getAttributeValue(hash, Category.OBJECT_EXPANSION.toString(), "expressions");
      }
      return expressions;
    }

    public boolean isSelected() {
      if (selected == null) {
        selected = hash.getBoolean("selected", false);
      }
      return selected;
    }

    private HashStructure hash;
    private String className;
    private String expressions;
    private Boolean selected;
  }

  //--- HideAllFields---

  private static final class HideAllFields {
    private HideAllFields(HashStructure hash) {
      this.hash = hash;
    }
    public String getClassName() {
      if (className == null) {
        className = DebuggerHook.getAttributeValue(hash, Category.OBJECT_HIDE_ALL_FIELDS.toString(), "class");
      }
      return className;
    }

    private HashStructure hash;
    private String className;
  }

  //--- HideField ---

  private static final class HideField {
    private HideField(HashStructure hash) {
      this.hash = hash;
    }

    public String getClassName() {
      if (className == null) {
        className = DebuggerHook.getAttributeValue(hash, Category.OBJECT_HIDE_FIELD.toString(), "class");
      }
      return className;
    }

    public String getFieldName() {
      if (fieldName == null) {
        fieldName = DebuggerHook.getAttributeValue(hash, Category.OBJECT_HIDE_FIELD.toString(), "field");
      }
      return fieldName;
    }

    private HashStructure hash;
    private String className;
    private String fieldName;
  }

  //--- Icon ---

  private static final class ObjectPreferencesIcon {
    private ObjectPreferencesIcon(HashStructure hash, String extensionId) {
      this.hash = hash;
      this.extensionId = extensionId;
    }

    /**
     * Icon added at runtime, with no hash or extension id. Resource lookup falls back to the
     * loader of DebuggerHook, and the preset class and icon names mean the null hash is never
     * read.
     */
    private ObjectPreferencesIcon(String className, String iconName) {
      this.className = className;
      this.iconName = iconName;
    }

    public String getClassName() {
      if (className == null) {
        className = DebuggerHook.getAttributeValue(hash, Category.OBJECT_ICON.toString(), "class");
      }
      return className;
    }

    /**
     * Resolution order: first the name with any "res:" prefix removed, as a resource of the
     * extension's class loader; then the whole name as a URL; then, for a "uri:" prefix, the rest
     * as a URL. For "res:icons/a.png" the resource looked up is "icons/a.png". A loaded icon is
     * cached. If every step fails, icon stays null and resolution runs again on the next call.
     */
    public Icon getIcon() {
      if (icon == null) {
        if (iconName == null) iconName = DebuggerHook.getAttributeValue(hash, Category.OBJECT_ICON.toString(), "icon");
        if (iconName != null) {
          String loadName = iconName;
          // If the string begins with "res:", the rest of value is taken as a resource name
          if (loadName.startsWith("res:")) {
            loadName = loadName.substring(4);
          }
          URL iconURL = DebuggerHook.getClassLoader(extensionId).getResource(loadName);
          icon = loadIcon(iconURL);
          if (icon != null) return icon;

          iconURL = URLFactory.newURL(iconName);
          icon = loadIcon(iconURL);
          if (icon != null) return icon;

          if (iconName.startsWith("uri:")) {
            loadName = iconName.substring(4);
            iconURL = URLFactory.newURL(loadName);
            icon = loadIcon(iconURL);
            if (icon != null) return icon;
          }
        }
      }
      return icon;
    }

    private Icon loadIcon(URL iconURL) {
      if (iconURL != null) {
        // An ImageIcon is built for any non-null URL, so a URL that resolves ends the search even
        // if the image itself cannot be read.
        return new ImageIcon(iconURL);
      }
      return null;
    }

    private HashStructure hash;
    private String extensionId;
    private String className;
    private String iconName;
    private Icon icon;
  }

  //--- Tool support ---

  /*
   * Adds an instance of the given tool to the given map of tools. The key used for storing
   * the tool is an identifier created from the return value of System.identityHashCode(T).
   * If the tool is already present, an error is logged and the tool not added.
   */
  private static <T> void addTool(T tool, Map<String, ToolDescription<T>> knownTools, Category category) {
    if (tool == null) {
      // With assertions disabled, a null tool is ignored without notice.
      assert (tool != null) : "tool argument cannot be null in call to addTool";
      return;
    }
    // The new description wraps the ready instance, so no class is loaded for it and no rule can
    // exclude it.
    ToolDescription<T> desc = new ToolDescription<T>(tool, category);
    String className = desc.getClassName();
    // Tools added at runtime are keyed by the decimal string of their identity hash; a hash of
    // 305419896 gives the key "305419896". Declared tools are keyed by class name, so the two
    // kinds never share a key. Adding the same instance twice counts as a duplicate, while two
    // instances of one class are both kept.
    String key = Integer.toString(System.identityHashCode(tool));
    if (!knownTools.containsKey(key)) {
      knownTools.put(key, desc);
    } else {
      logDuplicateTool(className, category, null);
    }
  }

  /*
   * Removes the given tool from the given map of tools. If the tool is not present,
   * the call is ignored.
   */
  public static synchronized <T> void  removeTool(T tool, Map<String, ToolDescription<T>> knownTools) {
    if (tool == null) {
      // With assertions disabled, a null tool is ignored. A null map is also tolerated, since it
      // only means nothing has been registered yet.
      assert (tool != null) : "tool arguments cannot be null in call to removeTool";
      return;
    }
    if (knownTools != null) {
      // Only a key built from the same instance matches, so this removes tools added through the
      // add methods. Tools declared in extension manifests are keyed by class name and stay
      // registered.
      String key = Integer.toString(System.identityHashCode(tool));
      knownTools.remove(key);
    }
  }

  /*
   * Get all tools.
   * @param knownTools may not be null but may be empty.
   * @param project may be null, in which case only those tools whose rules pass null project are considered.
   * @return a non-null list of tools, one for each ToolDescription defined in the parameter knownTools
   */
  private static <T> List<T> getTools(Map<String, ToolDescription<T>> knownTools, Project project) {
      if (knownTools == null) {
          // A null map yields an empty list; with assertions enabled the call fails instead.
          assert(knownTools != null)  : "knownTools argument cannot be null in call to getTools";
          return Collections.emptyList();
      }
      List<ToolDescription<T>>toolDescriptions;
      // Only the snapshot of descriptions is taken under the class lock. Rules are evaluated and
      // tools instantiated afterwards, so extension constructors do not run while
      // DebuggerHook.class is held.
      synchronized (DebuggerHook.class) {
          primeHook();
          toolDescriptions = new ArrayList<ToolDescription<T>>(knownTools.values());
      }
      List<T> list =  new ArrayList<T>(toolDescriptions.size());
    for (ToolDescription<T> desc : toolDescriptions) {
      if (desc.areRulesSatisfied(project)) {
        T tool = desc.getTool();
        // Tools whose class could not be instantiated are left out of the result.
        if (tool != null) {
          list.add(tool);
        }
      }
    }
    return list;
  }

  private static void logDuplicateTool(String className, Category category, HashStructure hash) {
    logError("Duplicate Registration: " + className, category.toString(),  hash);
  }

  /**
   * Decides whether a declared item is registered. A missing rule is logged but still accepted; an
   * invalid rule is logged and rejects the item.
   */
  private static boolean checkRule(String rule, String categoryAsString, HashStructure hash) {
      String errorMsg = RunnerUtils.checkMissingRule(rule, categoryAsString);
      if (errorMsg != null) {
          logError(errorMsg, categoryAsString, hash);
          // Let's do our best and continue
          return true;
      }
      errorMsg = RunnerUtils.checkValidRule(rule, categoryAsString);
      if (errorMsg != null) {
          logError(errorMsg, categoryAsString, hash);
          // Since rule is bad, we should disable the tool.
          return false;
      }
      return true;
  }
  
  private static synchronized <T> Map<String, ToolDescription<T>> updateTools(
      HashStructure hashStructure, 
      Map<String, ToolDescription<T>> knownTools, 
      Category category) {
    List<ToolDescription<T>> newTools = new ArrayList<ToolDescription<T>>();
    // Insertion order follows declaration order. A new map replaces a null one and must be stored
    // by the caller.
    if (knownTools == null) {
          knownTools  = new LinkedHashMap<String, ToolDescription<T>>();
    }
    getItems(hashStructure, category, newTools);
    for (ToolDescription<T> desc : newTools) {
      // Declared tools are keyed by class name, so one class declared by two extensions is
      // registered once and the second declaration is logged.
      String key = desc.getClassName();
      if (key == null) continue;
      if (!knownTools.containsKey(key)) {
          if ((checkRule(desc.getRule(), category.toString(), hashStructure))) {
              knownTools.put(key, desc);
          }
      } else {
        logDuplicateTool(key, category, hashStructure);
      }
    }
    return knownTools;
  }

  //--- Hash structure ---

  /**
   * Looks up the debugger hook once and registers a listener that reads
   * the declared items whenever the hook's hash structure is visited.
   */
  private static synchronized void primeHook() {
    // The hook is looked up only once it exists. If the registry has none yet, the field stays
    // null and the next call tries again. The item maps are created only by the update methods run
    // from the listener below, so they stay null until it fires.
    if (hashStructureHook == null) {
      hashStructureHook =   (HashStructureHook)
            ExtensionRegistry.getExtensionRegistry().getHook(NAME);
      if (hashStructureHook == null) {
        return;
      }
      hashStructureHook.addHashStructureHookListener(new HashStructureHookListener() {
        public void elementVisited(HashStructureHookEvent e) {
          // A newly visited element carries only its own declarations. They are merged into the
          // existing maps, where the first registration of a key wins.
          getItemsFromHook(e.getNewElementHashStructure());
        }

        public void listenerAttached(HashStructureHookEvent e) {
          // On attach, the combined structure holds everything already declared, so declarations
          // made before this listener existed are read here.
          getItemsFromHook(e.getCombinedHashStructure());
        }
      });
    }
  }

  private static synchronized  void getItemsFromHook(HashStructure hashStructure) {
    // updateTools creates the map when it is still null and returns it, so the result must be
    // assigned back to the field.
    _debuggerListeners = updateTools(hashStructure, _debuggerListeners, Category.DEBUGGER_LISTENER);
    _executionListeners = updateTools(hashStructure, _executionListeners, Category.EXECUTION_LISTENER);
    _smartDataProviders = updateTools(hashStructure, _smartDataProviders, Category.SMART_DATA_PROVIDER);
    _toolTipExpressionProviders = 
    updateTools(hashStructure, _toolTipExpressionProviders, Category.TOOLTIP_EXPRESSION_PROVIDER);
    _inspectorExpressionProviders =  
        updateTools(hashStructure, _inspectorExpressionProviders, Category.INSPECTOR_EXPRESSION_PROVIDER);

    // These methods create their own map on first use and update it in place.
    updateDebuggerExtenders(hashStructure);
    updateDebuggerWindowProviders(hashStructure);
    updateCustomBreakpointTypes(hashStructure);
    updateBreakpointGutterClickHandlers(hashStructure);
    updateExpansions(hashStructure);
    updateExpansionSuggestions(hashStructure);
    updateExpressions(hashStructure);
    updateExpressionSuggestions(hashStructure);
    updateHideAllFields(hashStructure);
    updateHideFields(hashStructure);
    updateIcons(hashStructure);
    updateToStringBehavior(hashStructure);
  }

      /**
       * Builds one wrapper per element of the list named by the category's toString. An absent or
       * empty list adds nothing. Every element must be a HashStructure, and the caller's list type
       * must match the wrapper made for the category, since the cast to T is not checked.
       */
      @SuppressWarnings({"unchecked"})
      private static<T> void getItems(HashStructure hashStructure, Category itemCategory, List<T> items) {
          List definitions = hashStructure.getAsList(itemCategory.toString());
          if ((definitions == null) || (definitions.size() == 0)) return;
          for (Object definition : definitions) {
              HashStructure defHash = (HashStructure)definition;
              Object item = null;
              switch (itemCategory) {
              case OBJECT_EXPRESSION:
                  item = new Expression(defHash);
                  break;
              case OBJECT_EXPANSION:
                  item = new Expansion(defHash);
                  break;
              case OBJECT_HIDE_ALL_FIELDS:
                  item = new HideAllFields(defHash);
                  break;
              case OBJECT_HIDE_FIELD:
                  item = new HideField(defHash);
                  break;
              case OBJECT_ICON:
                  String extensionId = HashStructureHook.getExtensionId(defHash);
                  item = new ObjectPreferencesIcon(defHash, extensionId);
                  break;
              case OBJECT_TOSTRING_BEHAVIOR:
                  item = new BehaviorForClass(defHash);
                  break;
              case DEBUGGER_EXTENDER:
                  extensionId = HashStructureHook.getExtensionId(defHash);
                  item = new DebuggerExtenderDescription(defHash, extensionId);
                  // The text of each child is appended in declaration order, and repeated
                  // extensions are kept.
                  String name = "handles-source-extension";
                  if (defHash.containsKey(name)) {
                      DebuggerExtenderDescription extenderDescription  = (DebuggerExtenderDescription)item;
                      List<HashStructure> list = defHash.getAsList(name);
                      for (HashStructure sourceItem:list) {
                          String sourceExt = sourceItem.getString("#text");
                          extenderDescription.addHandledSourceExtension(sourceExt);    
                      }
                  }
                  break;
              case DEBUGGER_WINDOW_PROVIDER:
                  extensionId = HashStructureHook.getExtensionId(defHash);
                  item = new ToolDescription(defHash,
                                             extensionId, Category.DEBUGGER_WINDOW_PROVIDER);
                  break;
              case DEBUGGER_EXTENDER_CUSTOM_BREAKPOINT_TYPE:
                  extensionId = HashStructureHook.getExtensionId(defHash);
                  item = new CustomBreakpointType(defHash, extensionId);
                  break;
              case DEBUGGER_LISTENER:
                  extensionId = HashStructureHook.getExtensionId(defHash);
                  item =  new ToolDescription(defHash, extensionId, Category.DEBUGGER_LISTENER);
                  break;
              case EXECUTION_LISTENER:
                  extensionId = HashStructureHook.getExtensionId(defHash);
                  item =  new ToolDescription(defHash, extensionId, Category.EXECUTION_LISTENER);
                  break;
              case SMART_DATA_PROVIDER:
                  extensionId = HashStructureHook.getExtensionId(defHash);
                  item =   new ToolDescription(defHash, extensionId, Category.SMART_DATA_PROVIDER);
                  break;
              case TOOLTIP_EXPRESSION_PROVIDER:
                  extensionId = HashStructureHook.getExtensionId(defHash);
                  item =  new ToolDescription(defHash, extensionId, Category.TOOLTIP_EXPRESSION_PROVIDER);
                  break;
              case INSPECTOR_EXPRESSION_PROVIDER:
                  extensionId = HashStructureHook.getExtensionId(defHash);
                  item =  new ToolDescription(defHash, extensionId, Category.INSPECTOR_EXPRESSION_PROVIDER);
                  break;
              case DEBUGGER_EXTENDER_GUTTER_CLICK_HANDLER:
                  extensionId = HashStructureHook.getExtensionId(defHash);
                  item = new ToolDescription(defHash, extensionId,
                                             Category.DEBUGGER_EXTENDER_GUTTER_CLICK_HANDLER);
                  break;
              default:
                  // Reached only for a category without a wrapper. With assertions disabled, the
                  // element is skipped.
                  assert(false);
                  continue;
              }
              items.add((T)item);
          }
      }

    private static void logError(String msg, String category, HashStructure hash) {
    String extensionId = (hash == null) 
        ? null : HashStructureHook.getExtensionId(hash);
        StringBuilder buf = new StringBuilder();
        buf.append(msg);
    buf.append(" in ").append(category);
    if (extensionId != null) {
        buf.append(" in extension ").append(extensionId);
    }
    if (_emittedErrors == null) {
        _emittedErrors = new HashSet<String>();
    }
    // Each distinct text is reported once for the life of this class. The text includes the
    // category and extension id, so the same message from two extensions is logged twice. A getter
    // that re-reads a missing attribute on every call logs it only once.
    if (!_emittedErrors.contains(buf.toString())) {
        // first occurrence of this error: remember and log it
        _emittedErrors.add(buf.toString());
        ExtensionRegistry.getExtensionRegistry().getLogger().log(Level.SEVERE, buf.toString());
        // Without an extension id, only the general logger receives the error.
        if (extensionId != null) {
            Extension ext = ExtensionRegistry.getExtensionRegistry().findExtension(extensionId);
            // the manifest logger record names the extension that is the source of the problem
            LogRecord record = new ExtensionLogRecord(Level.SEVERE, buf.toString(), ext, -1);
            ExtensionRegistry.getExtensionRegistry().getManifestLogger().log(record);
        }
    }
    }

  private static String getAttributeValue(HashStructure hash, String category, String name) {
    String value = hash.getString(name, null);
    // A blank or whitespace-only value counts as missing: it is logged and null is returned. A
    // non-blank value is returned untrimmed.
    if (value == null  || value.trim().length() == 0) {
      logError("Missing " + name + " attribute", category, hash);
      return null;
    }
    return value;
  }
    
    private static ClassLoader getClassLoader(String extensionId) {
        ClassLoader loader = null;
        // An extension id may be absent for items added at runtime.
        if (extensionId != null) {
            loader = ExtensionRegistry.getExtensionRegistry().getClassLoader(extensionId);
        }
        if (loader == null) {
            loader = DebuggerHook.class.getClassLoader();
        }
        return loader;
    }
    
}
