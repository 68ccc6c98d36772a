package oracle.ideimpl.runner;

/**
 * A data object that keeps track of the user preferences regarding the display
 * of object- and array-type values. For these types of values, the user can
 * choose to display a "String(...)" translation, such as toString(). For
 * instance, the toString() output for a List is much more user-friendly than
 * the actual field values of the List implementation objects. Additional
 * options allow the <tt>toString()</tt> to show only in specific cases, e.g.
 * if a <tt>toString()</tt> implementation exists in the run-time class of the
 * object, or if no expression is specified.
 */
public class DataValueToStringBehavior
{

  public DataValueToStringBehavior()
  {
    super();
  }

  public boolean isUseToString()
  {
    return useToString;
  }

  public void setUseToString(boolean value)
  {
    useToString = value;
  }

  public boolean isUseToStringOnlyWhenOverridden()
  {
    return whenOverridden;
  }

  public void setUseToStringOnlyWhenOverridden(boolean value)
  {
    whenOverridden = value;
  }

  public boolean isUseToStringOnlyWhenNoExpressionSpecified()
  {
    return whenNoExpressionSpecified;
  }

  public void setUseToStringOnlyWhenNoExpressionSpecified(boolean value)
  {
    whenNoExpressionSpecified = value;
  }

  public boolean useToStringAlways()
  {
    // Counts as "always" only when neither restricting option is set.
    return useToString && !whenOverridden && !whenNoExpressionSpecified;
  }

  public boolean useToStringIfOverridden()
  {
    // Both restrictions may be set at once, and then this and useToStringIfNoExpression are both
    // true.
    return useToString && whenOverridden;
  }

  public boolean useToStringIfNoExpression()
  {
    return useToString && whenNoExpressionSpecified;
  }

  public boolean useExpressionAlways()
  {
    return !useToString;
  }

  public String toString()
  {
    return "use toString? " + useToString + " override? " + whenOverridden
        + " noExp? " + whenNoExpressionSpecified;
  }

  public int hashCode()
  {
    // Packs the three flags into the values 4, 2 and 1, so each of the 8 combinations gets its own
    // code. For example, useToString plus whenNoExpressionSpecified gives 5.
    return (useToString ? 4 : 0) + (whenOverridden ? 2 : 0)
        + (whenNoExpressionSpecified ? 1 : 0);
  }

  public boolean equals(Object other)
  {
    // Because each combination has a unique code, equal hash codes mean all three flags match.
    if (other instanceof DataValueToStringBehavior)
      return hashCode() == other.hashCode();
    else
      return false;
  }

  // ---[ Instance variables ]---
  private boolean useToString;

  private boolean whenOverridden;

  private boolean whenNoExpressionSpecified;

}
