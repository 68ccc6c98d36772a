package oracle.ideimpl.runner;

/**
 * A SmartExpression is a class responsible for a string representation of an expression (source code)
 */
public class SmartExpression
{
  /**
   * The text lives in at most one of these two fields. getExpressionBuilder moves it into the
   * builder so that edits made there show up in getExpression.
   */
  private String        expression;
  private StringBuilder expressionBuilder;
  private boolean       isDeclaration;
  
  /**
   * Constructs a SmartExpression object with a string representation
   * @param expression a string representation of an expression
   */
  public SmartExpression(String expression)
  {
    this.expression = expression;
    this.expressionBuilder = null;
    this.isDeclaration = false;
  }

  /**
   * Constructs a SmartExpression object with a string representation
   * @param expressionBuilder an instance of {@link java.lang.StringBuilder} class
   * initialized with a string representation of an expression
   */
  public SmartExpression(StringBuilder expressionBuilder)
  {
    this.expression = null;
    this.expressionBuilder = expressionBuilder;
    this.isDeclaration = false;
  }

  /**
   * Constructs a SmartExpression object with a null expression
   */
  protected SmartExpression()
  {
    this.expression = null;
    this.expressionBuilder = null;
    this.isDeclaration = false;
  }
  
  /**
   * @return a string representation
   */
  public String getExpression()
  {
    if (expression != null)
      return expression;
    
    if (expressionBuilder != null)
      return expressionBuilder.toString();

    return null;
  }

  /**
   * @return a StringBuilder presentation used to build the string representation
   */
  public StringBuilder getExpressionBuilder()
  {
    if (expressionBuilder == null) {
      if (expression == null) {
        expressionBuilder = new StringBuilder();
      } else {
        expressionBuilder = new StringBuilder(expression);
        // Must be cleared because getExpression prefers this field. A leftover copy would hide
        // later edits made through the builder.
        expression = null;
      }
    }
    
    return expressionBuilder; 
  }
  
  /**
   * Returns whether this expression is a declaration
   */
  public boolean isDeclaration()
  {
    return isDeclaration;
  }
  
  /**
   * Set whether this is a declaration.
   * @param isDeclaration
   */
  public void setDeclaration(boolean isDeclaration)
  {
    this.isDeclaration = isDeclaration;
  }

  /**
   * Returns null when the expression holds no text.
   */
  public String toString()
  {
    return getExpression();
  }

  /**
   * Hashing and equality use only the text, not isDeclaration. The text can change through the
   * builder, so changing it while the object sits in a hash set leaves it under the old hash.
   */
  public int hashCode()
  {
    String exp = getExpression();
    return exp == null ? 0 : exp.hashCode();
  }
  
  public boolean equals(Object other)
  {
    if (other instanceof SmartExpression) {
      SmartExpression otherExp = (SmartExpression) other;
      if (getExpression() == null)
        return (otherExp.getExpression() == null);
      return getExpression().equals(otherExp.getExpression());
    }
    return false;
  }

}
