package oracle.ide.runner;

import java.awt.Rectangle;

import oracle.ide.Context;
import oracle.ide.docking.DockableWindow;

/**
 * Contributes the IDE debugger windows.
 */
public interface DebuggerWindowProvider extends DebuggerListener {

  /**
   * Returns whether the debugger window is installed by default.
   * 
   * @deprecated
   */
  @Deprecated
  public boolean installByDefault();

  /**
   * Gets the position of this debugger window provider.
   * 
   * @deprecated
   * @return The position
   */
  @Deprecated
  public DebuggerWindowPosition getPosition();

  /**
   * Sets the evaluator for the debugging engine to use when evaluating code
   * during debugging.
   * 
   * @param evaluator
   *          the evaluator to use
   */
  public void setEvaluator(DebuggerEvaluator evaluator);

  /**
   * Sets the context on the debugger window.
   */
  public void setContext(Context context);

  /**
   * Requests that the provider refresh its data.
   */
  public void refresh();

  /**
   * Sets the prefix used for storing the layout of the debugger windows.
   * 
   * @param id the prefix for use in the Dockable window layout name this
   *          provider uses to persist the desktop layout.
   */
  public void setDebuggerDockableLayoutPrefix(String id);

  /**
   * Gets the window provided for use in the IDE.
   * 
   * @return the DebuggerWindow provided by this provider.
   * @deprecated
   */
  @Deprecated
  public DockableWindow getWindow();


  /**
   * @return Returns the floatingPosition.
   * 
   * @deprecated
   */
  @Deprecated
  public Rectangle getFloatingPosition();

  /**
   * Called when the debugger is shut down. It can be used to release any
   * external resources.
   */
  public void shutDown();

  /**
   * These constants indicate the default position of the created provider
   * window.
   * 
   * @deprecated
   */
  @Deprecated
  public enum DebuggerWindowPosition {
    /**
     * Constants may be compared or stored by name or ordinal. Add new positions at the end rather
     * than renaming or reordering these.
     */
    WEST,
    SOUTH,
    EAST,
    /**
     * Provides no bounds of its own. getFloatingPosition is the only member of this interface that
     * returns a rectangle.
     */
    FLOATING
  }
}
