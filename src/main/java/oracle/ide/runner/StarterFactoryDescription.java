package oracle.ide.runner;

import oracle.ide.model.Node;
import oracle.ide.model.Project;

/**
 * Provides a description of a {@link StarterFactory} along with a means of
 * lazily instantiating the correspondent <code>StarterFactory</code>.
 *
 */
public interface StarterFactoryDescription
{
  /**
   * Returns the key for identifying this description.
   *
   * @return the key for the description
   */
  public String getKey();

  /**
   * Returns the name of the type of <code>Object</code> that this
   * <code>StarterFactory</code> can create {@link Starter}s for.
   *
   * @return the name of the target class
   */
  public String getTargetClassName();

  /**
   * Returns the name of the factory's class.
   *
   * @return the name of the factory's class.
   */
  public String getStarterFactoryClassName();

  /**
   * Returns the name of the base class of the factory. The runner will ignore
   * factories whose base class is not visible in the current classloader.
   * This allows factories to participate in more than one debugging extension
   * without causing class visibility errors.
   *
   * @return The name of the base class of the factory.
   */
  public String getStarterFactoryBaseClassName();

  /**
   * Returns the type of <code>Object</code> that this <code>StarterFactory</code>
   * can create a {@link Starter} for.
   *
   * @return the target Class
   */
  public Class getTargetClass();

  /**
   * Returns whether the rules of this StarterFactoryDescription can be
   * satisfied by <code>target</code> and <code>project</code> in the current
   * context.
   *
   * @param target the target object to be started
   * @param project the project object describing the factory's Project
   * @return true if this <code>StarterFactory</code> can create a starter for
   * <code>target</code>, otherwise false
   */
  public boolean areRulesSatisfied(Project project, Node target);

  /**
   * Calls
   * {@link StarterFactory#isAcceptableTarget}. on
   * <code>aStarterFactory</code> with <code>targetClass</code> and
   * <code>canReturnSubClass</code>.
   *
   * @param targetClass the target class
   * @param canReturnSubclass whether a subclass of <code>targetClass</code>
   * may be returned
   * @return true if this <code>StarterFactory</code> can create starters for
   * the <code>targetClass</code> and <code>canReturnSubClass</code> is true if
   * a subclass of <code>targetClass</code> could be created, otherwise false
   *
   * @see #getTargetClassName()
   * @see #getStarterFactoryClass()
   */
  public boolean isAcceptableTarget(Class targetClass,
                                    boolean canReturnSubclass);

  /**
   * Calls
   * {@link StarterFactory#isAcceptableProject}.
   *
   * @param project the <code>Project</code> object that the
   * <code>StarterFactory</code> should use to determine if it can create
   * {@link Starter}s
   * @return true if this <code>StarterFactory</code> can create
   * <code>Starter</code> objects for the Context, otherwise false
   *
   * @see #getStarterFactoryClass()
   */
  public boolean isAcceptableProject(Project project);

  /**
   * Determines whether the <code>StarterFactory</code> accepts the given node.
   *
   * @param target the <code>Node</code> object to be started
   * @param project the project object describing the factory's Project
   * @return true if this <code>StarterFactory</code> can create
   * <code>Starter</code> objects for the <code>target</code>, otherwise false
   *
   * @see #getStarterFactoryClass()
   */
  public boolean isAcceptableNode(Project project, Node target);

  /**
   * Can be called by clients to determine if the <code>StarterFactory</code> is
   * loaded and instantiated.
   *
   * @return true if the <code>StarterFactory</code> is loaded and
   * instantiated, otherwise false
   *
   * @see #getStarterFactory
   */
  public boolean hasInitializedStarterFactory();

  /**
   * Determine if the class represented by the description is an
   * acceptible instance for use by the framework.
   *
   * @param requestedClass the class type.
   * @return True if the description describes a class that can be used
   * by the framework, false otherwise.
   */
  public boolean isAcceptableStarterFactory(Class requestedClass);

  /**
   * Loads the class of the <code>StarterFactory</code> represented by this
   * description, if it is not already loaded.
   *
   * @return the class of the <code>StarterFactory</code> represented by this
   * description
   */
  public Class getStarterFactoryClass();

  /**
   * Gets the <code>StarterFactory</code> represented by this description,
   * instantiating it if necessary.
   * @return the <code>StarterFactory</code> represented by this description
   */
  public StarterFactory getStarterFactory();
}
