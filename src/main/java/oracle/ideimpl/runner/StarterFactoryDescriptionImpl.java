package oracle.ideimpl.runner;

import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import javax.ide.extension.Extension;
import javax.ide.extension.spi.ExtensionLogRecord;
import javax.ide.util.MetaClass;

import oracle.ide.ExtensionRegistry;
import oracle.ide.model.ContentSet;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.ide.runner.StarterFactory;
import oracle.ide.runner.StarterFactoryDescription;
import oracle.ide.util.Assert;
import oracle.javatools.data.HashStructure;

/**
 * Implementation of StarterFactoryDescription that evaluates the contents of
 * a starter-factory element in an extension.xml file.
 */
public class StarterFactoryDescriptionImpl
  implements StarterFactoryDescription
{
  private static final String DEFAULT_STARTER_FACTORY_BASE_CLASS =
    "oracle.ide.runner.StarterFactory";
  private static final String CLASS_NAME = "class";
  private static final String BASE_CLASS_NAME = "base-class";
  private static final String TARGET_CLASS = "target-class";
  private static final String PROJECT_HAS_FILE = "project-has-file";
  private static final String PROJECT_HAS_PROPERTY = "project-has-property";
  private static final String HASH_STRUCTURE = "hash-structure";
  private static final String CONTENT_SET = "content-set";
  private static final String FILE_RELATIVE_PATH = "relative-path";
  private static final String PROPERTY_NAME = "name";
  private static final String PROPERTY_VALUE = "value";
  private static final String TEXT = "#text";

  private StarterFactory starterFactory;
  private String extensionId;
  private String starterFactoryClassName;
  private String starterFactoryBaseClassName;
  private Class starterFactoryClass;
  private Class targetClass;
  private String targetClassName;
  private HashStructure hash;
  private String key;
  private Set<String> _errors;
  private String rule;


  /**
   * Creates a binding for the starter-factory element in an Extensions.xml
   * file.
   *
   * @param hash  Member or leaf data corresponding to the element data.
   * @param extensionId  Extension in which the starter-factory element
   *                     occurs.
   */
  public StarterFactoryDescriptionImpl(HashStructure hash,
                                       String extensionId)
  {
    super();
    this.extensionId = extensionId;
    this.hash = hash;
  }


  /**
   * Creates a binding for a starter-factory created by passing an object
   * that implements the StarterFactory interface directly.
   *
   * @param targetClass The class that represents the target for the
   *          StarterFactory.
   * @param starterFactory The StarterFactory.
   * @param key the key identifying the starter factory. If null, the
   *      identity hash code of this description is used.
   */
  public StarterFactoryDescriptionImpl(Class targetClass,
                                       StarterFactory starterFactory,
                                       String key)
  {
    super();
    this.targetClass = targetClass;
    // Both targetClass and starterFactory are dereferenced here, so this constructor requires them
    // to be non-null.
    targetClassName = targetClass.getName();
    starterFactoryClass = starterFactory.getClass();
    starterFactoryClassName = starterFactoryClass.getName();
    this.starterFactory = starterFactory;
    this.key = key;
    // This constructor has no hash, so a lazy read of the "rule" attribute would find nothing and
    // log a missing-rule error; presetting the rule keeps getRule from reading it at all.
    rule = "always-enabled";
  }


  /**
   * Returns whether the specified project fulfills any requirements posed by
   * this starter factory description for projects using any target of the
   * associated class, from which any starter factory covered by this
   * description declares itself capable of producing a runner.
   *@param project The project to test for suitability.
   *@return true if the passed in project has properties and files defined
   * with names based on the names found in the "project-has-property" and
   * "project-has-file" elements in the extension.xml file.
   */
  public boolean isAcceptableProject(Project project)
  {
    // Properties are checked first; if they fail, the file checks, which resolve URLs against the
    // file system, are skipped.
    return hasRequiredProperties(project) && hasRequiredFiles(project);
  }


  /**
   * Returns whether the node fulfills any requirements posed by this starter
   * factory description for any objects of the class targeted by any
   * starter factory covered by this description, from which that starter
   * factory declares itself capable of producing a runner.
   *@param node The node to test for suitability.
   *@return true always (regardless of parameters).
   */
  public boolean isAcceptableNode(Project project,  Node node)
  {
     return true;
  }


  /**
   * Returns boolean to indicate whether all of the files required by the
   * "project-has-file" elements of the starter factory description exist
   * in the content sets found in the specified project's properties.
   *@return true if the passed in project has files defined
   * with names based on the names found in the "project-has-file" elements in
   * the extension.xml file.
   */
  protected boolean hasRequiredFiles(Project project)
  {
    // A null project cannot be checked and passes, so the file requirements only restrict real
    // projects.
    if (project == null)
    {
      return true;
    }

    // With no "project-has-file" elements there is nothing to require, so every project passes.
    if (this.hash != null && this.hash.containsKey(PROJECT_HAS_FILE))
    {
      List fileDefs = hash.getAsList(PROJECT_HAS_FILE);
      HashStructure projectProperties = project.getProperties();
      for (Iterator it=fileDefs.iterator(); it.hasNext(); )
      {
        Object fileDefObject = it.next();
        if (!(fileDefObject instanceof HashStructure))
        {
          logError("Incorrect project-has-file definition in starter-factory");
          return false;
        }

        HashStructure fileDef = (HashStructure)fileDefObject;
        // An entry without both a content set and a relative path makes the project unacceptable
        // without logging anything.
        if (!fileDef.containsKey(CONTENT_SET) ||
            !fileDef.containsKey(FILE_RELATIVE_PATH))
        {
          return false;
        }

        HashStructure fileHash =
               resolveHashStructureDefinitions(projectProperties, fileDef);
        if (fileHash == null)
        {
           return false;
        }

        ContentSet contentSet = null;
        List contentSetDefs = fileDef.getAsList(CONTENT_SET);
        for (Iterator iter=contentSetDefs.iterator(); iter.hasNext(); )
        {
          Object objectDef = iter.next();
          if (!(objectDef instanceof HashStructure))
          {
            logError("Incorrect content-set definition in starter-factory "+
                     "definition");
            return false;
          }

          HashStructure contentSetDef = (HashStructure)objectDef;
          // A content-set element with no text is a definition error, unlike a missing project
          // entry, which simply fails the check.
          String name = null;
          if (contentSetDef.containsKey(TEXT))
          {
            name = contentSetDef.getObject(TEXT).toString();
          }
          if (name == null)
          {
            logError("Missing content-set value in starter-factory definition");
            return false;
          }

          // Content-set names form a path: the first is a direct entry of the resolved hash, each
          // later one must be a constituent of the previous set. For example, names "A" then "B"
          // mean B is a child content set of A, and A sits in fileHash.
          if (contentSet != null)
          {
            int count = contentSet.countContentSets();
            ContentSet constituentContentSet = null;
            for (int i=0; i<count; i++)
            {
              constituentContentSet = contentSet.getContentSet(i);
              if (name.equals(constituentContentSet.getContentSetName()))
              {
                break;
              }
              // Cleared on every miss, so if no constituent matches, the loop ends with null and
              // the check below rejects the project.
              constituentContentSet = null;
            }
            contentSet = constituentContentSet;
          }
          else
          {
            // The first name must be a hash-structure entry of the resolved project properties;
            // anything else rejects the project without logging.
            if (!fileHash.containsKey(name))
            {
              return false;
            }

            Object object = fileHash.getObject(name);
            if (!(object instanceof HashStructure))
            {
              return false;
            }
            contentSet = new ContentSet((HashStructure)object);
          }

          if (contentSet == null)
          {
            return false;
          }
        }

        List requiredFileDefs = fileDef.getAsList(FILE_RELATIVE_PATH);
        for (Iterator iter=requiredFileDefs.iterator(); iter.hasNext(); )
        {
          Object requiredFileDefObject = iter.next();
          if (!(requiredFileDefObject instanceof HashStructure))
          {
            logError("Incorrect relative-path definition in starter-factory");
            return false;
          }

          HashStructure requiredFileDef =
                                 (HashStructure)requiredFileDefObject;
          String relativePath = null;
          if (requiredFileDef.containsKey(TEXT))
          {
            relativePath = requiredFileDef.getObject(TEXT).toString();
          }
          if (relativePath == null)
          {
            logError("Missing relative path in starter-factory");
            return false;
          }

          URL url = contentSet.toQualifiedURL(relativePath);
          // The file must resolve to a URL and exist in the URL file system; a path that merely
          // resolves is not enough.
          if (url == null || !URLFileSystem.isBound(url))
          {
            return false;
          }
        }
      }
      // Reached only when every file of every definition was found.
      return true;
    }
    return true;
  }


  /**
   * Walks the nested hash structures named by the "hash-structure" children
   * of the given definition, starting at the project properties. Returns
   * null (after logging an error) if any name cannot be resolved.
   */
  private HashStructure resolveHashStructureDefinitions(HashStructure projectProperties,
                                                        HashStructure containsNames)
  {
    // With no "hash-structure" children the project properties themselves are returned. Each name
    // descends one level: names "a" then "b" resolve to properties.a.b.
    HashStructure fileHash = projectProperties;

    if (containsNames.containsKey(HASH_STRUCTURE))
    {
      List hashStructureDefs = containsNames.getAsList(HASH_STRUCTURE);
      for (Iterator e = hashStructureDefs.iterator(); e.hasNext(); )
      {
        Object objectDef = e.next();
        if (!(objectDef instanceof HashStructure))
        {
          logError("Incorrect hash-structure definition in starter-factory "+
                   "definition");
          return null;
        }

        HashStructure hashStructureDef = (HashStructure)objectDef;

        String name = null;
        if (hashStructureDef.containsKey(TEXT))
        {
          name = hashStructureDef.getObject(TEXT).toString();
        }
        if (name == null)
        {
          logError("Missing hash-structure value in starter-factory definition");
          return null;
        }
        Object fileHashObject = null;
        // An absent name leaves the object null, which fails the instanceof test below and is
        // reported the same way as a non-hash value.
        if (fileHash.containsKey(name))
        {
          fileHashObject = fileHash.getObject(name);
        }
        if (fileHashObject instanceof HashStructure)
        {
          fileHash = (HashStructure)fileHashObject;
        }
        else
        {
          logError("Incorrect hash-structure value in starter-factory " +
                   "definition");
          return null;
        }
      }
    }
    return fileHash;
  }


  /**
   * Returns if the specified project contains properties named according to
   * the "project-has-property" element in the extension.xml file, and with
   * values that match any values specified in that element.
   *@return true if the passed in project has properties defined
   * with names based on the names found in the "project-has-property"
   * elements in the extension.xml file.
   */
  protected boolean hasRequiredProperties(Project project)
  {
    // A null project passes, matching hasRequiredFiles.
    if (project == null)
    {
      return true;
    }
    if (this.hash != null && this.hash.containsKey(PROJECT_HAS_PROPERTY))
    {
      List propertyDefs = hash.getAsList(PROJECT_HAS_PROPERTY);
      HashStructure projectProperties = project.getProperties();
      for (Iterator it=propertyDefs.iterator(); it.hasNext(); )
      {
        Object propertyDefObject = it.next();
        if (!(propertyDefObject instanceof HashStructure))
        {
          logError("Incorrect project-has-property definition in starter-factory");
          return false;
        }

        HashStructure propertyDef = (HashStructure)propertyDefObject;

        HashStructure propertyHash =
               resolveHashStructureDefinitions(projectProperties, propertyDef);
        if (propertyHash == null)
        {
           return false;
        }

        String propertyName = getPropertyString(propertyDef, PROPERTY_NAME);
        String requiredValue = getPropertyString(propertyDef, PROPERTY_VALUE);
        // Any incomplete definition rejects the project; getPropertyString has already logged
        // which part is missing.
        if (propertyName == null || requiredValue == null)
        {
          return false;
        }

        String actualValue = null;
        // A missing property is treated as a mismatch rather than a definition error, so nothing
        // is logged.
        if (!propertyHash.containsKey(propertyName))
        {
          return false;
        }

        // The match is an exact, case-sensitive comparison against the string form of the stored
        // value.
        actualValue = propertyHash.getObject(propertyName).toString();
        if (!requiredValue.equals(actualValue))
        {
          return false;
        }
      }
      return true;
    }
    return true;
  }


  /**
   * Returns the text of the named child element of the given definition,
   * logging an error if it is missing.
   */
  private String getPropertyString(HashStructure propertyDef, String name)
  {
    String propertyString = null;
    // Name and value are child elements whose text is held under "#text"; a missing child or a
    // child without text yields null and is logged.
    if (propertyDef.containsKey(name))
    {
      Object propertyObject = propertyDef.getObject(name);
      if (propertyObject instanceof HashStructure)
      {
        HashStructure propertyNameHash = (HashStructure)propertyObject;
        if (propertyNameHash.containsKey(TEXT))
        {
          propertyString = propertyNameHash.getObject(TEXT).toString();
        }
      }
    }

    if (propertyString == null)
    {
      logError("Missing property "+name+" in starter-factory definition");
    }

    return propertyString;
  }


  /**
   * Returns whether the passed in class is acceptable to the starter factory,
   * i.e. whether it derives from the class named by the 'base-class'
   * attribute, or from oracle.ide.runner.StarterFactory if that attribute
   * is not defined.
   *
   * @param starterFactoryClass The StarterFactory's class.
   * @return <code>true</code> if the class is null or meets the requirements
   *       as defined above.
   */
  public boolean isAcceptableStarterFactory(Class starterFactoryClass)
  {
    // A null class is accepted rather than rejected.
    if (starterFactoryClass == null)
    {
      return true;
    }
    String baseClass = getStarterFactoryBaseClassName();
    // A blank base-class attribute falls back to the default StarterFactory base class.
    if (baseClass == null || baseClass.trim().length() == 0)
    {
      baseClass = DEFAULT_STARTER_FACTORY_BASE_CLASS;
    }
    return isInstanceOf(starterFactoryClass, baseClass);
  }


  /**
   * Returns whether the rule associated with the starter factory is
   * satisfied for the specified [project,node]. Note that this operation
   * does not take the other requirements into account: a project or
   * node may fulfill the rule but still be considered unsuitable, for
   * example, if it did not meet the configuration requirements specified in
   * the 'project-has-file' or 'project-has-property' elements.
   *
   * @param project The project to test for rule compliance.
   *
   * @param node The node to test for rule compliance.
   *
   * @return <code>true</code> if the rule accepts <code>project</code> and
   *         <code>node</code>.
   */
  public boolean areRulesSatisfied( Project project, Node node )
  {
    return RunnerUtils.areRulesSatisfied( getRule(), project, node );
  }


  /**
   * Returns whether the specified class is acceptable as a target for the
   * starter factory.
   *
   * @param targetClass The class to test for acceptability.
   *
   * @param exactTargetClass If true, requires that the passed in class is
   * an exact match of the targetClassName for the starter factory. Otherwise,
   * a match may be a derivation from the specified targetClassName.
   *
   * @return <code>true</code> if the class matches the target class name
   *         as described above.
   */
  public boolean isAcceptableTarget(Class targetClass,
                                    boolean exactTargetClass)
  {
    // Exact mode compares class names only; otherwise derivation from the named class is enough.
    // targetClass must be non-null in both modes.
    if (exactTargetClass)
    {
      return targetClass.getName().equals(getTargetClassName());
    }
    else
    {
      return isInstanceOf(targetClass, getTargetClassName());
    }
  }


  /**
   * Indicates whether the starter factory has already been created, or the
   * extension defining it has been fully loaded.
   *
   * @return <code>true</code> if the StarterFactory is already available or
   *         its extension is fully loaded.
   */
  public boolean hasInitializedStarterFactory()
  {
    // This does not create the factory; it only reports whether one exists or whether the
    // extension that would supply its class is fully loaded.
    if (starterFactory != null)
    {
      return true;
    }
    // An id the registry does not know counts as not initialized.
    ExtensionRegistry registry = ExtensionRegistry.getExtensionRegistry();
    Extension extension = registry.findExtension(extensionId);
    return extension != null && registry.isFullyLoaded(extension);
  }


  /**
   * Gets the StarterFactory object created from the class name defined by
   * this description and encoded in the extensions file. Returns null if the
   * class cannot be loaded or instantiated.
   *
   * @return Starter factory associated with the starter-factory class.
   * may be null if it cannot be loaded or instantiated successfully.
   *
   * @see #getStarterFactoryClass()
   */
  public synchronized StarterFactory getStarterFactory()
  {
    // Creation is attempted on each call until it succeeds; a failure leaves the field null. The
    // stack trace is printed on every attempt, but logError reports the message only once.
    if (starterFactory == null)
    {
      ClassLoader classLoader = getClassLoader();
      @SuppressWarnings("unchecked")
        MetaClass<StarterFactory> metaClass =
            new MetaClass<>(classLoader,
                                                             getStarterFactoryClassName());
      try
      {
        starterFactory = metaClass.newInstance();
      }
      catch (Exception ex)
      {
        Assert.printStackTrace(ex);
        logError("Failed to create StarterFactory from class "+
                   getStarterFactoryClassName());
      }
    }
    return starterFactory;
  }

  /**
   * Gets the name of the target class defined by the 'target-class' property
   * in this starter factory.
   * @return Name of the target class.
   *
   * @see #getTargetClass()
   */
  public String getTargetClassName()
  {
    if (targetClassName == null)
    {
      // Required, so a missing target-class attribute is logged; the null result is not cached and
      // is read again on the next call.
      targetClassName = getAttributeValue(TARGET_CLASS, true);
    }
    return targetClassName;
  }


  /**
   * Gets the name of the starter factory defined by the 'class' property
   * in this starter factory.
   * @return Name of the class associated with the
   * starter-factory class.
   *
   * @see #getStarterFactoryClass()
   * @see #getStarterFactory()
   */
  public String getStarterFactoryClassName()
  {
    if (starterFactoryClassName == null)
    {
      starterFactoryClassName = getAttributeValue(CLASS_NAME, true);
    }
    return starterFactoryClassName;
  }


  /**
   * Gets the name of the base class required by this starter factory,
   * as defined by the 'base-class' property attribute.
   * @return Name of the base class of the class associated with the
   * starter-factory base-class. May be the empty string (zero length, not
   * null) if the 'base-class' property attribute is not defined.
   */
  public String getStarterFactoryBaseClassName()
  {
    if (starterFactoryBaseClassName == null)
    {
      starterFactoryBaseClassName = getAttributeValue(BASE_CLASS_NAME, false);
      // An absent attribute is cached as the empty string, so later calls skip the lookup; null
      // here only means the attribute has not been read yet.
      if (starterFactoryBaseClassName == null)
      {
        starterFactoryBaseClassName = "";
      }
    }
    return starterFactoryBaseClassName;
  }


  /**
   * Gets the target class specified by targetClassName as defined by the
   * 'target-class' property. Returns null if the class cannot be found.
   * @return ClassObject of the target class.
   * @see #getTargetClassName()
   */
  public synchronized Class getTargetClass()
  {
    if (targetClass == null)
    {
      // The loaded class is returned but not stored, so each call while targetClass is null loads
      // it again.
      return loadClass(getTargetClassName());
    }
    return targetClass;
  }

  /**
   * Lazily reads the 'rule' attribute, falling back to "always-enabled" if
   * it is missing and logging an error for missing or unknown rules.
   */
  private String getRule()
  {
    // Not synchronized; concurrent first calls may both evaluate the attribute, and both arrive at
    // the same rule.
    if ( this.rule == null )
    {
      this.rule = getAttributeValue( "rule", false );

      // A non-null message means the rule is missing; the rule is then forced to "always-enabled"
      // so the error is logged only on the first call. An unknown rule is only logged and kept as
      // written.
      String errorMsg = RunnerUtils.checkMissingRule(this.rule, getStarterFactoryClassName());
      if ( errorMsg != null )
      {
        logError( errorMsg );
        this.rule = "always-enabled";
      }
      else
      {
        errorMsg = RunnerUtils.isKnownRule(this.rule, getStarterFactoryClassName());
        if ( errorMsg != null )
          logError( errorMsg );
      }
    }

    return this.rule;
  }


  /**
   * Gets the starter factory class specified by starterFactoryClassName as
   * defined by the 'class' property. May return null if the class cannot be
   * loaded.
   * @return ClassObject of the starter factory class. may be null if it
   * cannot be loaded.
   *
   * @see #getStarterFactory()
   */
  public synchronized Class getStarterFactoryClass()
  {
    if (starterFactoryClass == null)
    {
      // As with getTargetClass, the result is not cached in the field.
      return loadClass(getStarterFactoryClassName());
    }
    return starterFactoryClass;
  }


  /**
   * Attempts to load the class specified by className.
   *
   * @param className Name of the class to load.
   * @return ClassObject of the specified class. may be null if it cannot
   * be loaded successfully.
   */
  protected Class loadClass(String className)
  {
    ClassLoader classLoader = getClassLoader();
    MetaClass metaClass = new MetaClass(classLoader, className);

    try
    {
      return metaClass.toClass();
    }
    catch (Exception ex)
    {
      Assert.printStackTrace(ex);
      logError("Failed to create Class object for class "+className+
                 " in starter-factory definition");
    }
    return null;
  }


  /**
   * Gets the key that can be used to identify the description uniquely.
   *
   * @return The key for this description.
   */
  public String getKey()
  {
    if (this.key == null)
    {
      // Computed once and stored, so the key stays the same for the lifetime of this description.
      this.key = Integer.toString(System.identityHashCode(this));
    }
    return key;
  }


  /**
   * Gets the HashStructure data used to construct the object.
   *
   * @return HashStructure data associated with the element encoded in the
   * extensions.xml file.
   */
  protected HashStructure getHash()
  {
    return this.hash;
  }


  /**
   * Gets the classloader associated with this description.
   *
   * @return Classloader to associate with classes loaded on behalf of the
   * specified extension.
   */
  protected ClassLoader getClassLoader()
  {
    // The extension's own loader is preferred; this class's loader is used when there is no
    // extension id or the registry has no loader for it.
    ClassLoader loader = null;
    if (extensionId != null)
    {
      loader = ExtensionRegistry.getExtensionRegistry().
               getClassLoader(extensionId);
    }
    if (loader == null)
    {
      loader = getClass().getClassLoader();
    }
    return loader;
  }


  /**
   * Gets a string-valued attribute from the element's hashstructure value.
   *
   * @param name Name of the attribute to get.
   * @param required Indicates whether or not the specified attribute must
   * be defined for the element.
   * @return Value of the attribute, if any. If required is true and a value
   * is not found, this will log an error.
   */
  protected String getAttributeValue(String name,
                                     boolean required)
  {
    // Descriptions built from a StarterFactory object have no hash, so every attribute reads as
    // null.
    String value = (hash == null ? null : hash.getString(name, null));

    // A blank required value is logged but still returned unchanged, so callers may receive
    // whitespace rather than null.
    if (required && (value == null || value.trim().length() == 0))
    {
      logError("Missing attribute value in starter-factory definition: "+
               name);
    }
    return value;
  }


  /**
   * Logs an error message to the extension registry's loggers, once per
   * distinct message.
   *
   * @param msg The error message. This will be augmented with the id of the
   * extension, if any.
   */
  protected synchronized void logError(String msg)
  {
    StringBuilder buf = new StringBuilder();
    buf.append(msg);
    if (this.extensionId != null)
    {
      buf.append(" in extension ");
      buf.append(this.extensionId);
    }

    // Messages already logged are remembered so repeated checks, such as failed creation or
    // evaluating the same project many times, do not flood the log. Synchronized because the set
    // is created and updated here.
    if (_errors == null)
    {
      _errors =
        new HashSet<>();
    }

    // The key includes the extension id, so the same message from different extensions is logged
    // separately.
    if (!_errors.contains(buf.toString()))
    {
      _errors.add(buf.toString());
      ExtensionRegistry.getExtensionRegistry().getLogger().
        log(Level.SEVERE, buf.toString());
      // The manifest log record needs an extension, so it is written only when an extension id is
      // known.
      if ( extensionId != null )
      {
        Extension ext = ExtensionRegistry.getExtensionRegistry().
          findExtension(extensionId);
        LogRecord record = new ExtensionLogRecord(Level.SEVERE,
                                                  buf.toString(),
                                                  ext, -1);
        ExtensionRegistry.getExtensionRegistry().getManifestLogger().log(record);
      }
    }
  }


  /**
   * Encapsulation of
   * {@link StarterFactoryHook#isInstanceOf}.
   *
   * @param derivedClass the class to test.
   * @param parentName the name of an implementation or interface class.
   * @return <code>true</code> if <code>derivedClass</code> can be cast to the
   *         class named by <code>parentName</code>.
   */
  protected boolean isInstanceOf(Class derivedClass, String parentName)
  {
    return StarterFactoryHook.isInstanceOf(derivedClass, parentName);
  }
}
