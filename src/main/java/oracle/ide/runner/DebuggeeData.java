/*
 * Deprecated view of one value in the debugged program, combining the shared debugger data
 * contract with Displayable. Every member re-declares an inherited one, and those returning
 * children or fields declare their results as DebuggeeData, so callers can walk a value tree
 * without casting. Many actions are paired with a can method that reports whether the action
 * applies. The check returns a boolean, except for the goto and viewAnnotations checks, which
 * return a String.
 */
package oracle.ide.runner;

import java.util.List;

import oracle.ide.model.Displayable;
import oracle.ideimpl.debugger.extender.evaluator.CommonDataBase;

//Old debugger API
@Deprecated
public interface DebuggeeData
  extends CommonDataBase, Displayable
{
  //Overridden to narrow the child type to DebuggeeData.
  @Override
  public boolean mayHaveChildren();
  @Override
  public List<? extends DebuggeeData> getChildren();
  
  @Override
  public String getActualType();
  @Override
  public String getFullyQualifiedActualType();
  @Override
  public String getDeclaredType();
  @Override
  public String getFullyQualifiedDeclaredType();
  @Override
  public String getHexValue();
  @Override
  public String getAddress();
  @Override
  public DataKind getKind();
  @Override
  public void inspect();
  @Override
  public boolean canInspect();
  @Override
  public void watch();
  @Override
  public boolean canWatch();
  @Override
  public void inspectClassLoader();
  @Override
  public boolean canInspectClassLoader();
  @Override
  public void watchClassLoader();
  @Override
  public boolean canWatchClassLoader();
  @Override
  public void viewWholeValue();
  @Override
  public boolean canViewWholeValue();
  @Override
  public void gotoDeclaredType();
  @Override
  public String canGotoDeclaredType();
  @Override
  public void gotoActualType();
  @Override
  public String canGotoActualType();
  @Override
  public void gotoField();
  @Override
  public String canGotoField();
  @Override
  public void adjustRange();
  /**
   * Range members work on a window given by a start index and an item count. setRange and
   * setMaximumRange report success as a boolean.
   */
  @Override
  public boolean setRange(int start, int count);
  @Override
  public boolean setMaximumRange();
  @Override
  public int getRangeStart();
  @Override
  public int getRangeCount();
  @Override
  public boolean canAdjustRange();
  @Override
  public void showObjectPreferences();
  @Override
  public boolean canShowObjectPreferences();
  @Override
  public void toggleValue();
  @Override
  public boolean canToggleValue();
  @Override
  public void viewAnnotations();
  @Override
  public String canViewAnnotations();
  @Override
  public void viewAnnotationsForClass();
  @Override
  public boolean canViewAnnotationsForClass();
  @Override
  public void modifyValue();
  @Override
  public boolean canModifyValue();

  @Override
  public List<? extends DebuggeeData> getFields();
  @Override
  public List<? extends DebuggeeData> getDeclaredFields();
  /**
   * Looks up a single field by name and returns it as DebuggeeData.
   */
  @Override
  public DebuggeeData getField(String name);
  @Override
  public void setDisplayName(String displayName);
}
