package oracle.ideimpl.runner;

import java.util.ArrayList;
import java.util.Collection;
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
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.runner.AbstractStarterFactory;
import oracle.ide.runner.RunProcess;
import oracle.ide.runner.StarterFactory;
import oracle.ide.runner.StarterFactoryDescription;
import oracle.ide.runner.StarterFactoryProvider;
import oracle.ide.util.Assert;
import oracle.javatools.data.HashStructure;

/**
 * Maintains the list of starter factories and starter factory providers that
 * are registered.
 */
public class StarterFactoryHook {

  /**
   * Subclasses can substitute another hook element by overriding getHookName; primeHook looks the
   * hook up by this name.
   */
  private final static ElementName HOOKNAME =
    new ElementName("http://xmlns.oracle.com/ide/extension/runner", "starter-factory-hook");

  private HashStructureHook hashStructureHook;
  private static final String starterFactoryElementName      = "starter-factory";
  private static final String starterFactoryProviderElementName     = "starter-factory-provider";

  // Key is the unique starter factory key; see getStarterFactoryKey(,). We use
  // a LinkedHashMap so that we can honor ordering in case we have to pick the
  // last inserted entry.
  private Map<String,StarterFactoryDescription> _starterFactories;
  /**
   * Static, so all instances share one provider list, and primeHook assigns a fresh list when
   * this instance first primes.
   */
  private static List<StarterFactoryProviderDescription> _starterFactoryProviders;
  //Keep track which errors have already been logged
  private Set<String> _errors;

  /**
   * Registers a starter factory programmatically. When used with a
   * {@link StarterFactoryProvider} you may dynamically provide any number of
   * StarterFactory instances any time during IDE runtime.
   *
   * @param targetClass The target class with which this StarterFactory is to be
   * registered.
   * @param starterFactory The StarterFactory instance to be registered against
   * the target class.
   *
   * @see StarterFactoryProvider#getNewStarterFactories
   */
  public synchronized void registerStarterFactory(final Class     targetClass,
                                     StarterFactory starterFactory) {
    // Null arguments trip the assertion when assertions are enabled; otherwise the call is
    // ignored.
    if (targetClass == null || starterFactory == null) {
      assert (targetClass != null && starterFactory != null) : "targetClass "
                                                               +"and starterFactory cannot be null "
                                                               +"in registerStarterFactory call";
      return;
    }
    // Ensures the map exists before containsKey.
    primeHook();
    // For example, target "a.B" and a factory whose identity hash is 4711 give "a.B 4711".
    // Registering the same instance twice for one target gives the same key.
    final String key = getStarterFactoryKey(targetClass, starterFactory);
    if (_starterFactories.containsKey(key)) {
      String targetClassName = targetClass.getName();
      String factoryClassName = starterFactory.getClass().getName();
      // The existing entry is kept, and the message is logged only once per distinct text.
      logDuplicateFactory(targetClassName, factoryClassName);
    } else {
      StarterFactoryDescription desc =
        new StarterFactoryDescriptionImpl(targetClass, starterFactory, key);
      _starterFactories.put(key, desc);
    }
  }

  /**
   * Revokes a starter factory registered to a target class. Note that a
   * StarterFactory could have been previously registered to the target class but
   * later removed, such that this revoke call would return false as the
   * StarterFactory would not be found registered to the targets class.
   *
   * @param targetClass The target class for which this StarterFactory was
   * registered.
   * @param starterFactory The StarterFactory instance that should no longer be
   * associated with the target class.
   *
   * @see #registerStarterFactory(java.lang.Class,
   * oracle.ide.runner.StarterFactory)
   *
   * @return True if the item was found and removed successfully, otherwise
   * false.
   */
  public synchronized boolean unRegisterStarterFactory(final Class     targetClass,
                                          StarterFactory starterFactory){
    if (targetClass == null || starterFactory == null) {
      assert (targetClass != null && starterFactory != null) : "targetClass "
                                                               +"and starterFactory cannot be null "
                                                               +"in registerStarterFactory call";
      return false;
    }
    // Never primed means nothing was ever registered, so there is nothing to remove and no reason
    // to resolve the hook.
    if (_starterFactories == null) {
      return false;
    }

    final String key = getStarterFactoryKey(targetClass, starterFactory);
    return _starterFactories.remove(key) != null;
  }

  /**
   * Generates a factory-key made of the target class name and the identity hash
   * code of the factory. The hash code is included so that the same factory can
   * be registered several times for one target.
   */
  private static String getStarterFactoryKey(Class     targetClass,
                                             StarterFactory starterFactory) {
    if (targetClass == null || starterFactory == null) {
      return null;
    } else {
      // Keys depend on instance identity, so unregistering needs the very instance that was
      // registered.
      return targetClass.getName() + " " + System.identityHashCode(starterFactory);
    }
  }

  /**
   * Returns all starter factories registered for the target node (and target
   * class if provided).
   *
   * @param project The project in the context of which use requested the
   * starter factories.
   * @param targetNode The node for which the caller is requesting starter
   * factories. This may be null.
   * @param targetClass This class should either match the targetNode or it
   * should represent a super class of the targetNode
   * @param exactTargetClass Whether the targetClass has to be an exact match
   * with the specified target class (true), or whether the target class
   * represents a super-type of the target node (false).
   * @return All StarterFactories matching the input criteria.
   */
  public AbstractStarterFactory[] getStarterFactoriesForTarget(Project project,
                                                          Node    targetNode,
                                                          Class   targetClass,
                                                          boolean exactTargetClass,
                                                          Class starterFactoryClass) {
    if (targetClass == null && targetNode == null) {
      assert (targetClass != null || targetNode != null) : "targetClass "
                                                           +"and targetNode cannot both be null in "
                                                           +"getStarterFactoriesForTarget call";
      return new AbstractStarterFactory[0];
    }
    // Without an explicit class, the node's runtime class is used, so an exact match means exactly
    // that class.
    if (targetClass == null) {
      targetClass = targetNode.getClass();
    }

    List<AbstractStarterFactory> list = new ArrayList<AbstractStarterFactory>();

    // At most 10 passes. A pass is repeated only if the map size changed while it was filtering,
    // for example when a provider or a concurrent registration added factories. After the tenth
    // pass the last result is returned as is.
    for (int x = 0; x < 10; x++) {
      // Run the longer running code separately to avoid lock contention
      list.clear();
      // Lets matching providers push their factories into the map. This runs without holding the
      // lock.
      getStarterFactories(project, targetNode, targetClass, exactTargetClass); // this is primed

      // We should synchronize the rest
      Collection<StarterFactoryDescription> copy = null;
      int factoryCount = 0;
      synchronized (this) {
        // Filtering works on a snapshot, so puts made during the pass don't disturb the iteration.
        copy = new ArrayList<StarterFactoryDescription>(_starterFactories.values());
        factoryCount = _starterFactories.size();
      }
      for (StarterFactoryDescription desc : copy) {
        if (desc.areRulesSatisfied(project, targetNode)
            && desc.isAcceptableTarget(targetClass, exactTargetClass)
            && desc.isAcceptableProject(project)
            && desc.isAcceptableNode(project, targetNode)
            && desc.isAcceptableStarterFactory(starterFactoryClass)) {
          // Create the StarterFactory outside the sync block ...
          StarterFactory starterFactory = desc.getStarterFactory();
          if (starterFactory != null) {
            AbstractStarterFactory abstractStarterFactory = starterFactory instanceof AbstractStarterFactory
                ? (AbstractStarterFactory)starterFactory
                : new StarterFactoryWrapper(starterFactory);
            // Inserting at the head reverses map order, so the last inserted factory comes first.
            // For example, map order A, B, C gives C, B, A.
            list.add(0, abstractStarterFactory);
          }
        }
      }
      synchronized (this) {
        if (factoryCount == _starterFactories.size()) {
          break; // break out of the main for loop
        }
      }
    }
    return list.toArray(new AbstractStarterFactory[list.size()]);
  }

  /**
   * Returns true if there is at least one starter factory registered for
   * the target class, or a not yet initialized starter factory or provider
   * that may supply one.
   *
   * @param targetClass The target class for which to find a StarterFactory.
   * @param starterFactoryClass
   * The type of the starter factory you are interested in.
   * @return True if the starter factory matches the target class, otherwise
   * false.
   */
  public synchronized boolean hasStarterFactoryForTarget(Class targetClass, Class starterFactoryClass) {
    if (targetClass == null) {
      assert (targetClass != null) : "targetClass cannot be null in hasStarterFactoryForTarget call";
      return false;
    }
    primeHook();

    // A factory that is not yet instantiated counts as a match whatever starterFactoryClass is, so
    // the answer can be true without loading any factory class.
    for (StarterFactoryDescription desc : _starterFactories.values()) {
      if (desc.isAcceptableTarget(targetClass, false)) {
        if ( !desc.hasInitializedStarterFactory() ||
             desc.isAcceptableStarterFactory(starterFactoryClass) ) {
          return true;
        }
      }
    }

    for (StarterFactoryProviderDescription desc :
           StarterFactoryHook._starterFactoryProviders) {
      // Only providers that have not been instantiated count here. An instantiated provider is
      // represented only by the factories it has put into the map.
      if ( !desc.hasInitializedProvider() &&
           desc.isAcceptableTarget(targetClass, false)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Similar to hasStarterFactoryForTarget, but determines the target node
   * based on the context and then enables actions to run/debug if either the
   * context maps directly to the project, or if the target node maps to a
   * StarterFactory. Use this to determine whether to enable an action to
   * run/debug a target or not.
   *
   * @param context The context for which to check if you can run an action
   * @param starterFactoryClass If provided the targets verified to be acceptable will
   *                         only be those that have a starter factory of the requested class
   *
   * @see #hasStarterFactoryForTarget
   * @see RunProcess#getContextNodeForRun(Context)
   *
   * @return If the target node or the context map to a StarterFactory.
   */
  public synchronized boolean enableRunDebugActions(Context context, Class starterFactoryClass) {
    if (context == null) {
      assert (context != null) : "context cannot be null in enableRunDebugActions call";
      return false;
    }
    Node node = RunProcess.getContextNodeForRun(context);

    // Do not enable the menu item if the context maps to nothing
    if (node == null) {
      return false;
    }

    // Enable the menu item if the context maps directly to the project
    Project project = context.getProject();
    // Identity comparison: the context's node is the project object itself.
    if (node == project) {
      return true;
    }
    Class targetClass = node.getClass();

    // Now go for the lazy evaluation optimization ...
    primeHook(); // pick up needed starter factories
    // Iterates the live map while holding this instance's lock.
    for (StarterFactoryDescription desc : _starterFactories.values()) {
      if (desc.areRulesSatisfied(project, node)
          && desc.isAcceptableTarget(targetClass, false)) {
        if ( !desc.hasInitializedStarterFactory() ||
             desc.isAcceptableStarterFactory(starterFactoryClass) ) {
          // Answering true for an uninitialized factory keeps action enabling from loading
          // extension classes.
          if (!desc.hasInitializedStarterFactory()) {
            return true; // we won't instantiate, so just return true
          }
          // create the StarterFactory only if needed and check if it allows to enable the actions:
          StarterFactory starterFactory = desc.getStarterFactory();
          if (starterFactory != null) {
            AbstractStarterFactory abstractStarterFactory = starterFactory instanceof AbstractStarterFactory
                ? (AbstractStarterFactory)starterFactory
                : new StarterFactoryWrapper(starterFactory);
            // An instantiated factory has the final say on enabling.
            if (abstractStarterFactory.enableRunDebugActions(context)) {
              return true;
            }
          }
        }
      }
    }

    for (StarterFactoryProviderDescription desc :
           StarterFactoryHook._starterFactoryProviders) {
      if ( !desc.hasInitializedProvider() &&
           desc.isAcceptableTarget(targetClass, false)) {
        return true;
      }
    }

    return false;
  }

  /**
   * @return This methods returns a Class[] of those classes that have matching
   * registered starter factories.
   * @deprecated
   */
  @Deprecated
  public Class[] getClassesWithRegisteredStarterFactory() {
    // A set, so a target class served by several factories appears only once.
    Set<Class> list = new HashSet<Class>();

    for (int x = 0; x < 10; x++) {
      // Run the longer running code separately to avoid lock contention
      list.clear();
      getStarterFactories(null, null, null,
                          false);

      // We should synchronize the rest
      Collection<StarterFactoryDescription> copy = null;
      int factoryCount = 0;
      synchronized (this) {
        copy = new ArrayList<StarterFactoryDescription>(_starterFactories.values());
        factoryCount = _starterFactories.size();
      }
      for (StarterFactoryDescription desc : copy) {
        Class targetClass = desc.getTargetClass();
        if (targetClass != null) {
          list.add(targetClass);
        }
      }

      synchronized (this) {
        if (factoryCount == _starterFactories.size()) {
          break;
        }
      }
    }
    return list.toArray(new Class[list.size()]);
  }

  protected ElementName getHookName() {
    return HOOKNAME;
  }
  protected String getStarterFactoryElementName() {
    return starterFactoryElementName;
  }

  /**
   * The first call resolves the hook and registers the listener. If no hook is registered,
   * hashStructureHook stays null and the next call tries again, keeping what was registered.
   */
  private synchronized void primeHook() {
    if (hashStructureHook == null) {
      // The containers must exist before the listener is added, because its callbacks write into
      // them.
      if (_starterFactories == null) {
        _starterFactories = new LinkedHashMap<String, StarterFactoryDescription>();
        _starterFactoryProviders = new ArrayList<StarterFactoryProviderDescription>();
      }
      hashStructureHook =
      (HashStructureHook)ExtensionRegistry.getExtensionRegistry().getHook(getHookName());
      if (hashStructureHook == null) {
        return;
      }
      hashStructureHook.addHashStructureHookListener(new HashStructureHookListener() {
          public void elementVisited(HashStructureHookEvent e) {
            addItemsFromHook(e.getNewElementHashStructure());
          }
          public void listenerAttached(HashStructureHookEvent e) {
            // Delivers the elements that were already visited before this listener was attached.
            addItemsFromHook(e.getCombinedHashStructure());
          }
        });
    }
  }

  private synchronized void addItemsFromHook(HashStructure hashStructure) {
    List definitions = hashStructure.getAsList(getStarterFactoryElementName());
    if (definitions != null && definitions.size() > 0) {
      for (Object definition : definitions) {
        HashStructure hash = (HashStructure)definition;
        String extensionId = HashStructureHook.getExtensionId(hash);
        StarterFactoryDescription desc =
          new StarterFactoryDescriptionImpl(hash, extensionId);
        // Definitions without a target class or a factory class are dropped.
        if (desc.getTargetClassName() != null &&
            desc.getStarterFactoryClassName() != null) {
          // A definition with an existing key replaces the earlier description.
          _starterFactories.put(desc.getKey(), desc);
        }
      }
    }
    definitions = hashStructure.getAsList(starterFactoryProviderElementName);
    if (definitions != null && definitions.size() > 0) {
      for (Object definition : definitions) {
        HashStructure hash = (HashStructure)definition;
        String extensionId = HashStructureHook.getExtensionId(hash);
        StarterFactoryProviderDescription desc =
          new StarterFactoryProviderDescription(hash, extensionId);
        if (desc.getTargetClassName() != null &&
            desc.getProviderClassName() != null) {
          // Providers are appended with no duplicate check.
          _starterFactoryProviders.add(desc);
        }
      }
    }
  }

  /**
   * Called from getStarterFactoriesForTarget and
   * getClassesWithRegisteredStarterFactory. The purpose of this method is not to
   * return anything but to iterate over the providers and ask them to provide
   * their Starter factories, which are then stored in the starterFactories map
   * of this class.
   */
  private void getStarterFactories(Project project, Node targetNode, Class targetClass,
                                   boolean exactTargetClass) {
    primeHook();
    List<StarterFactoryProvider> providers = getStarterFactoryProviders(project, targetNode, targetClass, exactTargetClass);
    for (StarterFactoryProvider provider: providers) {
      // Returned descriptions overwrite any map entry with the same key.
      List<StarterFactoryDescription> factories = provider.getNewStarterFactories();
      if (factories != null && factories.size() > 0) {
        synchronized(this) {
          for (StarterFactoryDescription desc: factories) {
            _starterFactories.put(desc.getKey(), desc);
          }
        }
      }
    }
  }

  /**
   * This method is called from getStarterFactories to collect the
   * StarterFactoryProviders for the given target class.
   */
  private List<StarterFactoryProvider> getStarterFactoryProviders(Project project, Node targetNode, Class targetClass, boolean exactTargetClass) {
    List<StarterFactoryProvider> providers = new ArrayList<StarterFactoryProvider>();
    primeHook();
    // The same bounded retry as in getStarterFactoriesForTarget, here detecting providers added
    // during the pass.
    for (int x = 0; x < 10; x++) {
      providers.clear();
      // We should synchronize the rest
      Collection<StarterFactoryProviderDescription> copy = null;
      int factoryCount = 0;
      synchronized (this) {
        copy = new ArrayList<StarterFactoryProviderDescription>(_starterFactoryProviders);
        factoryCount = _starterFactoryProviders.size();
      }
      for (StarterFactoryProviderDescription desc: copy) {
        if (desc.areRulesSatisfied(project, targetNode)
            && desc.isAcceptableTarget(targetClass, exactTargetClass)) {
          // getProvider instantiates the provider on first use; one that cannot be made is skipped.
          StarterFactoryProvider provider = desc.getProvider();
          if (provider != null) {
            providers.add(provider);
          }
        }
      }
      synchronized (this) {
        if (factoryCount == _starterFactoryProviders.size()) {
          break; // break out of the main for loop
        }
      }
    }
    return providers;
  }

  /**
   * Logs an error that describes a duplicate registration and points to this
   * Hook as the location.
   */
  private void logDuplicateFactory(String targetClassName, String factoryClassName) {
    String errorMsg = "Duplicate registration, target-class: " + targetClassName + ", class: " + factoryClassName;
    // No extension id here, so the error goes only to the registry logger and not to the manifest
    // logger.
    logError(errorMsg, getStarterFactoryElementName(), null);
  }

  /**
   * Logs an error once, pointing to the extension and the Hook element to help
   * the developer fix the errors.
   */
    private synchronized void logError(String msg, String category, String extensionId) {
        StringBuilder buf = new StringBuilder();
        buf.append(msg);
        buf.append(" in ");
        buf.append(category);
        if (extensionId != null) {
            buf.append(" in extension ");
            buf.append(extensionId);
        }
        if (_errors == null) {
            _errors = new HashSet<String>();
        }
        // Messages are compared by their full text, so an identical error is logged once per hook
        // instance.
        if (!_errors.contains(buf.toString())) {
            _errors.add(buf.toString());
            ExtensionRegistry.getExtensionRegistry().getLogger().log(Level.SEVERE, buf.toString());

            // Also log it to the extension manifest logger
            if (extensionId != null) {
                Extension ext = ExtensionRegistry.getExtensionRegistry().findExtension(extensionId);
                LogRecord record = new ExtensionLogRecord(Level.SEVERE, buf.toString(), ext, -1);
                ExtensionRegistry.getExtensionRegistry().getManifestLogger().log(record);
            }
        }
    }

  /**
   * A utility program to check if the given class x is a extending or
   * implementing, directly or indirectly, the given class/interface type.
   */
  static boolean isInstanceOf(Class derivedClass, String parentName) {
    //Find out whether the derivedClass implements the parentName directly or indirectly.
    //It does so by testing the interfaces implemented by the super classes of the derived class.
    if (derivedClass == null) {
      return false;
    }
    // Walks the superclass chain and, recursively, each class's interfaces, which covers
    // superinterfaces too. Names are compared, not Class objects, so a same-named type from
    // another class loader also matches. For example, an ArrayList class with "java.util.List"
    // returns true.
    for (Class clazz = derivedClass; clazz != null; clazz = clazz.getSuperclass())  {
      if (clazz.getName().equals(parentName)) {
        return true;
      }
      Class[] interfaces = clazz.getInterfaces();
      if (interfaces != null) {
        for (Class interfaceClazz : interfaces ) {
          if (isInstanceOf(interfaceClazz, parentName)) {
            return true;
          }
        }
      }
    }
    return false;
  }
  /**
   * Reads its attributes lazily from the hook's HashStructure and instantiates the provider only
   * when first needed.
   */
  private class StarterFactoryProviderDescription {
    private String extensionId;
    private StarterFactoryProvider provider;
    private String providerClassName;
    private String targetClassName;
    private HashStructure hash;
    protected StarterFactoryProviderDescription(HashStructure hash,
                                                String extensionId) {
      this.extensionId = extensionId;
      this.hash = hash;
    }
    protected boolean hasInitializedProvider() {
      return provider != null;
    }
    protected String getTargetClassName() {
      // A missing attribute is looked up again on every call; logError suppresses the repeated
      // message.
      if (targetClassName == null) {
        targetClassName = getAttributeValue("target-class");
      }
      return targetClassName;
    }
    protected String getProviderClassName() {
      if (providerClassName == null) {
        providerClassName = getAttributeValue("class");
      }
      return providerClassName;
    }
    /**
     * Synchronized so concurrent callers create only one instance. If creation fails, provider
     * stays null, the error is logged once, and the next call tries again.
     */
    protected synchronized StarterFactoryProvider getProvider() {
      if (provider == null) {
        ClassLoader classLoader = getClassLoader(extensionId);
        MetaClass<StarterFactoryProvider> metaClass = new MetaClass<StarterFactoryProvider>(classLoader, getProviderClassName());
        try {
          provider = metaClass.newInstance();
        }
        catch (Exception ex) {
          Assert.printStackTrace(ex);
          logError("Failed to create Tool from class "
                     + getProviderClassName(), starterFactoryProviderElementName,
                   extensionId);
        }
      }
      return provider;
    }
    protected boolean areRulesSatisfied(Project project, Node node) {
      // The rule attribute is read on every call and is not cached.
      return RunnerUtils.areRulesSatisfied(getAttributeValue("rule"), project,
                                           node);
    }
    private String getAttributeValue(String name) {
      String value = hash.getString(name, null);
      if (value == null || value.trim().length() == 0) {
        logError("Missing attribute " + name, starterFactoryProviderElementName,
                 extensionId);
      }
      return value;
    }
    private ClassLoader getClassLoader(String extensionId) {
        ClassLoader loader = null;
        if (extensionId != null) {
            loader = ExtensionRegistry.getExtensionRegistry().getClassLoader(extensionId);
        }
        // Falls back to this class's loader when there is no extension id or the registry has no
        // loader for it.
        if (loader == null) {
            loader = StarterFactoryHook.class.getClassLoader();
        }
        return loader;
    }
    private boolean isAcceptableTarget(Class targetClass, boolean exactTargetClass) {
      String registeredTargetClassName = getTargetClassName();
      if (exactTargetClass) {
        // targetClass must not be null here; matching is by name only.
        return targetClass.getName().equals(registeredTargetClassName);
      } else {
        return isInstanceOf(targetClass, registeredTargetClassName);
      }
    }
  }
}
