/*
 * Declares a debugger data value that exposes its actual and declared types, a hex value, an
 * address, a DataKind, and child and field values that are themselves CommonDataBase, so values
 * form a tree. Most user actions come as a pair of a command method and a can-method that reports
 * whether the command applies.
 */
package oracle.ideimpl.debugger.extender.evaluator;

import java.util.List;

public interface CommonDataBase
{    
    public String getActualType();
    public String getFullyQualifiedActualType();
    public String getDeclaredType();
    public String getFullyQualifiedDeclaredType();
    public boolean mayHaveChildren();
    public List<? extends CommonDataBase> getChildren();
    public String getHexValue();
    public String getAddress();
    
    /**
     * Classifies a value as an object, an array or a primitive; getKind returns it.
     */
    public enum DataKind
    {
        OBJECT,
        ARRAY,
        PRIMITIVE
    }

    public DataKind getKind();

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
     * Unlike the boolean can-methods, the go-to checks and canViewAnnotations return a String.
     */
    public String canGotoDeclaredType();
    public void gotoActualType();
    public String canGotoActualType();

    public void gotoField();
    public String canGotoField();

    public void adjustRange();
    /**
     * setRange takes a start index and a count, and getRangeStart and getRangeCount expose that
     * pair; setRange and setMaximumRange return a boolean outcome.
     */
    public boolean setRange(int start, int count);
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

    /**
     * Fields come back as CommonDataBase values too, so they can be walked like children.
     */
    public List<? extends CommonDataBase> getFields();
    public List<? extends CommonDataBase> getDeclaredFields();
    public CommonDataBase getField(String fieldName);

    public void setDisplayName(String name);
}
