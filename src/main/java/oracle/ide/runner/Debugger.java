package oracle.ide.runner;

import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.model.Project;
import oracle.ide.model.SingletonProvider;
import oracle.ide.model.Workspace;
import oracle.ideimpl.runner.DebuggerHook;
import oracle.javatools.jndi.Names;

/**
 * This is the JDeveloper debugger implementation interface. To get a hold of
 * the single instance, use <code>Names.lookup("ide/debugger")</code>.
 */
public abstract class Debugger
{
  /**
   * JNDI name used both to bind in setDebugger and to look up in getDebugger. Both must use this
   * one string, or the fallback lookup misses the bound instance.
   */
  private static final String DEBUGGER_NAME  = "ide/debugger";
              
  /**
   * Cached global instance. It is read and written only under the class lock, since both accessors
   * are static synchronized.
   */
  private static Debugger debugger = null;

  /**
   * Gets the instance of the global Debugger.
   */
  public static synchronized Debugger getDebugger()
  {
    // The lookup runs only while the cache is empty. Once the cache is set, later registrations
    // are not seen unless setDebugger replaces it. If every lookup yields null, the field stays
    // null and the next call tries again.
    if (debugger == null)
    {
      // A SingletonProvider registration takes precedence over the JNDI binding.
      debugger = SingletonProvider.find(Debugger.class);
      if (debugger == null)
      {
        // The cast throws ClassCastException if something other than a Debugger is bound under
        // this name.
        debugger = (Debugger)Names.lookup(Names.newInitialContext(), DEBUGGER_NAME); 
      }
    }
    return debugger;
  }
    
  /**
   * Sets the instance of the global Debugger.
   * @deprecated Not part of API.
   */
  @Deprecated
  public static synchronized void setDebugger(Debugger specificDebugger)
  {
    // The cache is updated before the binding, and getDebugger never consults JNDI while the cache
    // is set. Passing null empties the cache, so the next getDebugger repeats the lookup.
    debugger = specificDebugger;
    Names.bind(Names.newInitialContext(), DEBUGGER_NAME, specificDebugger); 
  }

  /**
   * Gets the debugger menu for use in the main menu bar.
   */
  public abstract JMenu getDebugMenu();

  /**
   * Gets the context menu for use in source editors.
   */
  public abstract ContextMenu getContextMenu();

  /**
   * Gets the menu to display debugger object preferences.
   * @deprecated Object Preferences are handled by the debugger implementation.
   */
  @Deprecated
  public JMenu getViewMenu()
  {
    // The base implementation supplies no menu, so callers must accept null.
    return null;
  }

  /**
   * Determines whether the debugger is currently running.
   */
  public abstract boolean isDebugging();

  /**
   * Starts the debugger. The configuration specified in <code>context</code>
   * will be debugged. 
   */
  public abstract void startDebugger(Context context, DebuggerStartCallback startCallback);

  /**
   * Initiates class redefinition.
   * @deprecated Use oracle.ide.runner.Debugger#redefineClasses(Project,
   *             java.util.Map) instead.
   */
  @Deprecated
  public abstract void redefineClasses(java.util.Map classes);
  /**
   * Project-scoped form of the deprecated single-argument overload above.
   */
  public abstract void redefineClasses(Project project, java.util.Map classes);

  /**
   * @return whether the selected line in the stack trace matches the
   * expected text format
   */
  public abstract boolean isStackTraceLine(String line);

  /** Selects line in the shown source file.
   *  @param workspace resolves the workspace for line (could be <tt>null</tt>)
   *  @param project fallback project used when
   *         depending on the context (could be <tt>null</tt>)
   *  @param line source line matching the expected text format
   *         (no action if not matching expected format)
   *  @return <tt>true</tt> if the source line was
   *          successfully selected, <tt>false</tt> otherwise
   *  @see #isStackTraceLine(String)
   */
  public abstract boolean showSourceFileForStackTraceLine(Workspace workspace, Project project, String line);

  /**
   * Parses a stack trace line and builds a URL. 
   * @return null if the line isn't formatted as a stack trace line or if the
   * file component doesn't represent a file that can be resolved using the
   * provided workspace.
   */
  public abstract URL parseStackTraceLine(Workspace workspace,
                                          Project project,
                                          String line);

  /**
   * Selects the appropriate source file from a URL.
   */
  public abstract boolean showSourceFileForStackTraceLine(Workspace workspace, Project project, URL url);
  
  /**
   * Adds a SmartDataProvider.
   */
  public final void addSmartDataProvider(SmartDataProvider provider)
  {
    // Registration is forwarded to static DebuggerHook methods, so it does not depend on which
    // Debugger instance is used. Being final, subclasses cannot intercept it.
    DebuggerHook.addSmartDataProvider(provider);
  }

  /**
   * Removes a SmartDataProvider.
   */
  public final void removeSmartDataProvider(SmartDataProvider provider)
  {
    DebuggerHook.removeSmartDataProvider(provider);
  }

  /**
   * Adds a ToolTipExpressionProvider.
   */
  public final void addToolTipExpressionProvider(ToolTipExpressionProvider provider)
  {
    DebuggerHook.addToolTipExpressionProvider(provider);
  }

  /**
   * Removes a ToolTipExpressionProvider.
   */
  public final void removeToolTipExpressionProvider(ToolTipExpressionProvider provider)
  {
    DebuggerHook.removeToolTipExpressionProvider(provider);
  }

  /**
   * Adds Debug and Run commands to the editor context menu.
   */
  public abstract void addRunAndDebugToContextMenu(ContextMenu menu, Context context);

  /**
   * Adds a DebuggingListener.
   */
  public final void addDebuggerListener(DebuggerAdapter debuggerAdapter)
  {
    // Takes a DebuggerAdapter rather than any DebuggerListener, so listeners must extend the
    // adapter.
    DebuggerHook.addDebuggerListener(debuggerAdapter);
  }

  /**
   * Removes a DebuggingListener.
   */
  public final void removeDebuggerListener(DebuggerAdapter debuggerAdapter)
  {
    DebuggerHook.removeDebuggerListener(debuggerAdapter);
  }

  /**
   * Evaluates a numerical expression.  An object must be included to handle
   * scoping in this expression.
   * @param expression the expression to parse.
   * @return a parsed object representing the expression, null if the
   * expression cannot be parsed.
   */
  public abstract Object evaluateNumericExpression(String expression);

  /**
   * Adds a DebuggerWindowProvider - it is up to the implementation to decide
   * whether JDeveloper's debugger will take ownership of the provider window 
   * or not. 
   * @return the DebuggerWindowProviderCallback object to allow for cleanup of 
   * the DebuggerWindowProvider.
   * @deprecated This method is no longer supported. In order to register a 
   * DebuggerWindowProvider you must extend {@code DebuggerWindowProviderDeclarator}
   * and be declared through {@code @ServiceProviders}
   */
  @Deprecated
  public DebuggerWindowProviderCallback addDebuggerWindowProvider(DebuggerWindowProvider debuggerWindowProvider)
  {
    // Always null, so the caller gets no callback object to clean up with.
    return null;
  }
  
  /**
   * Adds a DebuggerWindowProvider - it is up to the implementation to decide
   * whether JDeveloper's debugger will take ownership of the provider window 
   * or not. Note that this method doesn't do anything.
   */
  public void addDebuggerWindowProvider(DebuggerWindowProviderDeclarator providerDeclarator)
  {
  }

  /**
   * Removes a DebuggerWindowProvider.
   * Note that this method doesn't do anything.
   */
  public void removeDebuggerWindowProvider(DebuggerWindowProvider debuggerWindowProvider)
  {
  }

  /**
   * Adds a DebuggerExtender. Add a DebuggerExtender to forward through the 
   * debugger.
   * @param debuggerExtender the DebuggerExtender to be forwarded through the
   * debugger.
   * @return a DebuggerExtenderCallback object to allow for deregistering the
   * DebuggerExtender
   * @deprecated This method is no longer supported. In order to register a 
   * DebuggerExtender you must extend {@code DebuggerExtenderDeclarator}
   * and be declared through {@code @ServiceProviders}
   */
  @Deprecated
  public DebuggerExtenderCallback addDebuggerExtender(DebuggerExtender debuggerExtender)
  {
    // Always null here as well, so there is no callback for deregistering.
    return null;
  }

  /**
   * Adds a DebuggerExtender. Add a DebuggerExtender to forward through the
   * debugger.   
   * @param debuggerExtenderDeclarator the DebuggerExtenderDeclarator
   */
  public void addDebuggerExtender(DebuggerExtenderDeclarator debuggerExtenderDeclarator)
  {
  }

  /**
   * Adds a DebuggerExtender. Add a DebuggerExtender to forward through the
   * debugger. This method also allow you to configure the values of custom
   * suffixes which will be recognized as Java sources by JDeveloper.   
   * @param debuggerExtenderDeclarator the DebuggerExtenderDeclarator for which you want to configure the custom suffixes
   * @param sourceSuffixes the custom suffixes
   */
  public void addDebuggerExtender(DebuggerExtenderDeclarator debuggerExtenderDeclarator, 
                                  List<String> sourceSuffixes)
  {
  }  

  /**
   * Removes a DebuggerExtender.
   * @param debuggerExtender the DebuggerExtender to be removed
   */
  public void removeDebuggerExtender(DebuggerExtender debuggerExtender)
  {
  }

  /**
   * Adds an expression that will control how Object's are shown to the user.  By
   * setting the preference, the debugger can be instructed to show additional
   * Object information, sometimes using a more user-friendly and/or concise
   * representation.
   * @param objectType the type of the Object, eg "java.awt.Point"
   * @param expression the expression used to query the Object for the additional
   * fields necessary to display the information, eg "x=%x, y=%y".
   */
  public final void addObjectPreferencesExpression(String objectType, String expression, boolean showType)
  {
    // Null, empty and whitespace-only values are ignored without error. For example, "  " as
    // objectType returns without registering anything or throwing.
    if (objectType == null ||
        objectType.trim().length() <= 0 ||
        expression == null ||
        expression.trim().length() <= 0)
    {
      // Need the object type to be set or we don't know what to do
      return;
    }
    DebuggerHook.addExpression(objectType, expression, showType);
  }
  
  /**
   * Sets an expression that will control how Object's are expanded to the user.  By
   * setting the preference, the debugger can be instructed to show additional
   * Object information on expansion.
   * @param objectType the type of the Object, eg "java.util.ArrayList"
   * @param expression the expression used to query the Object for the additional
   * Object(s) to appear under the currently selected one, eg "values.toArray()".
   */
  public final void addObjectPreferencesExpansion(String objectType, String expression, boolean sort)
  {
    // A null or blank type or expression is ignored without error, as in the display variant.
    if (objectType == null ||
        objectType.trim().length() <= 0 ||
        expression == null ||
        expression.trim().length() <= 0)
    {
      // Need the object type to be set or we don't know what to do
      return;
    }
    DebuggerHook.addExpansion(objectType, expression, sort);
  }

  /**
   * Sets an object preferences directive that causes all fields to be hidden when
   * the debugger displays the fields of the specified type. An integer "size"
   * field will be displayed in order to show the number of items in the object.
   * @param objectType the type of the Object, such as "java.util.ArrayList".
   */
  public final void addObjectPreferencesHideAllFields(String objectType)
  {
    // Only objectType is needed here, and a blank value is dropped without error.
    if (objectType == null ||
        objectType.trim().length() <= 0)
    {
      // Need the object type to be set or we don't know what to do
      return;
    }
    DebuggerHook.addHideAllFields(objectType);
  }

  /**
   * Sets an object preferences directive that causes the specified named field to
   * be hidden when the debugger displays the fields of the specified type.
   * @param objectType the type of the Object, such as "java.util.ArrayList".
   * @param fieldName the name of a single field that should be hidden, such as serialVersionUID
   */
  public final void addObjectPreferencesHideField(String objectType,
                                                  String fieldName )
  {
    // Both the type and the field name must contain a non-blank character, or the call does
    // nothing.
    if ( (objectType == null) || (objectType.trim().length() <= 0) ||
         (fieldName == null) || (fieldName.trim().length() <= 0) )
    {
      // Need the object type to be set or we don't know what to do
      return;
    }
    DebuggerHook.addHideField(objectType, fieldName);
  }


  /**
   * Sets an object preferences directive that causes the specified icon to
   * be shown for every node pointing to an instance of the specified type.
   * @param objectType the type of the Object, such as "java.util.ArrayList".
   * @param iconName the name of the icon to use for every instance pointed
   * to by a node of the given objectType.
   */
  public final void addObjectPreferencesIcon(String objectType,
                                             String iconName)
  {
    // This check does not trim, so only null or empty strings are dropped. A whitespace-only name
    // such as " " reaches DebuggerHook.addIcon.
    if ( (objectType == null) || (objectType.length() <= 0) ||
         (iconName == null) || (iconName.length() <= 0) )
    {
      // Need the object type to be set or we don't know what to do
      return;
    }
    DebuggerHook.addIcon(objectType, iconName);
  }


  /**
   * Adds a DebuggerInspectorExpressionProvider.
   */
  public final void addInspectorExpressionProvider(DebuggerInspectorExpressionProvider expressionProvider )
  {
    DebuggerHook.addInspectorExpressionProvider(expressionProvider);
  }

  /**
   * Removes a DebuggerInspectorExpressionProvider.
   */
  public final void removeInspectorExpressionProvider(DebuggerInspectorExpressionProvider expressionProvider )
  {
    DebuggerHook.removeInspectorExpressionProvider(expressionProvider);
  }
  
  /**
   * Returns the current debugger state - either started or not started, if started
   * it will return the debuggingProcess to interact with the debugger, and the debuggingEvent 
   * to retrieve the threads, the debuggingEventType to find what thread caused the starting, etc
   * @return debugger state
   */
  public abstract List<DebuggerEventSource> getDebuggerState();
}
