/*
 * Describes one value shown by the debugger: its child values, its actual and declared types in
 * short and fully qualified forms, its hex value, address and kind. Values form a tree, since
 * children and fields are themselves DebuggerExtenderData. Most context-menu actions come as an
 * action method paired with a can-check. The goto and annotation checks return a String instead of
 * a boolean. A range given as a start and a count can be read, set or widened to its maximum.
 */
package oracle.ide.debugger.extender.evaluator;

import java.util.List;

import oracle.ide.model.Displayable;
import oracle.ideimpl.debugger.extender.evaluator.CommonDataBase;

public interface DebuggerExtenderData
  extends CommonDataBase, Displayable
{

  //
  // ---------------------------------------------------------------
  // Children
  // ---------------------------------------------------------------
  //

  public boolean mayHaveChildren();

  /**
   * Declared with a wildcard element type, so implementations may return lists of their own
   * DebuggerExtenderData subtype.
   */
  public List<? extends DebuggerExtenderData> getChildren();

  //
  // ---------------------------------------------------------------
  // Type information
  // ---------------------------------------------------------------
  //


  public String getActualType();


  /**
   * Fully qualified counterpart of getActualType; getDeclaredType and
   * getFullyQualifiedDeclaredType below follow the same short and qualified split.
   */
  public String getFullyQualifiedActualType();


  public String getDeclaredType();


  public String getFullyQualifiedDeclaredType();


  public String getHexValue();


  public String getAddress();


  //
  // ---------------------------------------------------------------
  // Data kind
  // ---------------------------------------------------------------
  //

  public DataKind getKind();


  //
  // ---------------------------------------------------------------
  // Context menu operations
  // ---------------------------------------------------------------
  //

  public void inspect();

  public boolean canInspect();

  public void watch();

  public boolean canWatch();

  public void inspectClassLoader();

  public boolean canInspectClassLoader();

  public void watchClassLoader();

  public boolean canWatchClassLoader();

  public void viewWholeValue();

  public boolean canViewWholeValue();

  public void gotoDeclaredType();

  /**
   * Returns a String, unlike boolean checks such as canInspect, so callers must handle it
   * differently from those checks.
   */
  public String canGotoDeclaredType();

  public void gotoActualType();

  public String canGotoActualType();

  public void gotoField();

  public String canGotoField();

  public void adjustRange();

  /**
   * Takes the range as a start index plus an element count, the same pair read back through
   * getRangeStart and getRangeCount, and reports the outcome as a boolean.
   */
  public boolean setRange(int start, int count);

  /**
   * Also returns a boolean, like setRange, rather than taking explicit bounds.
   */
  public boolean setMaximumRange();

  public int getRangeStart();

  public int getRangeCount();

  public boolean canAdjustRange();

  public void showObjectPreferences();

  public boolean canShowObjectPreferences();

  public void toggleValue();

  public boolean canToggleValue();

  public void viewAnnotations();

  public String canViewAnnotations();

  public void viewAnnotationsForClass();

  public boolean canViewAnnotationsForClass();

  public void modifyValue();

  public boolean canModifyValue();

  //
  // ---------------------------------------------------------------
  // Fields
  // ---------------------------------------------------------------
  //

  public List<? extends DebuggerExtenderData> getFields();

  /**
   * Kept separate from getFields; both return lists typed with the same wildcard.
   */
  public List<? extends DebuggerExtenderData> getDeclaredFields();

  /**
   * Looks up a single field by its name and returns it as a DebuggerExtenderData.
   */
  public DebuggerExtenderData getField(String name);

  //
  // ---------------------------------------------------------------
  // Name
  // ---------------------------------------------------------------
  //

  public void setDisplayName(String value);

}
