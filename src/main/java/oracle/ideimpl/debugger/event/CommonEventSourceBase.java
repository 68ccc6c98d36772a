package oracle.ideimpl.debugger.event;

import oracle.ide.Context;

/**
 * Source of debugger events, reporting the active languages, the debugger state and the current
 * stack.
 */
public abstract class CommonEventSourceBase {

  public abstract int getLanguages();

  public abstract int getState();

  // some high level information about range and current location.

  public abstract StackFrame[] getStackFrames();

  /**
   * No context by default; subclasses that have one must override this.
   */
  public Context getContext() {
    return null;
  }

  /**
   * Return the class name of the top of the stack frame
   * 
   * @return the class name of the top of the stack frame
   */
  public String getTopOfStackClassName() {
    // Frame 0 is taken as the top of the stack. Yields null when the array is null or empty.
    StackFrame[] stack = getStackFrames();
    String tosClass = null;
    if (stack != null && stack.length != 0) {
      tosClass = stack[0].className;
    }
    return tosClass;
  }

  /**
   * The LANGUAGE_ values are distinct bits, so they can be combined, e.g. JAVA | XSLT = 1 | 4 = 5.
   */
  public static final int LANGUAGE_UNKNOWN = 0;
  public static final int LANGUAGE_JAVA = 1;
  public static final int LANGUAGE_PLSQL = 2;
  public static final int LANGUAGE_XSLT = 4;
  public static final int LANGUAGE_ANT = 8;
  public static final int LANGUAGE_JAVASCRIPT = 16;

  public static class StackFrame {
    // fully qualified class name corresponding to this stack frame
    // package/MyClass ...
    public final String className;
    // pretty print version, MyClass ...
    public final String prettyClassName;
    // method name, ie. foo
    public final String methodName;
    // pretty print version, () ...
    public final String prettyMethodName;
    // method signature, i.e. (Ljava/lang/String;)V
    public final String methodSignature;
    // method signature, Java-like, i.e. void(String s)
    public final String prettyMethodSignature;
    // access flags, see java.lang.reflect.Modifier
    public final int methodAccess;
    // unique identifier for this object for this stack frame
    public final long thisID;
    // if "this" object fully qualified class name, i.e. 'MyClass' or null if static
    // MyClass.class may exist with prettyThisClassName package.MyClass
    public final String thisClassName;
    // pretty print version, MyClass ...
    public final String prettyThisClassName;
    // file name
    public final String filename;
    // line number
    public final int lineNumber;
    // language of this frame
    public int language;

    /**
     * Every field but language is final, so only the language can change after construction.
     */
    public StackFrame(String className, String prettyClassName,
        String methodName, String prettyMethodName, String methodSignature,
        String prettyMethodSignature, int methodAccess, long thisID,
        String thisClassName, String prettyThisClassName, String filename,
        int lineNumber, int language) {
      this.className = className;
      this.prettyClassName = prettyClassName;
      this.methodName = methodName;
      this.prettyMethodName = prettyMethodName;
      this.methodSignature = methodSignature;
      this.prettyMethodSignature = prettyMethodSignature;
      this.methodAccess = methodAccess;
      this.thisID = thisID;
      this.thisClassName = thisClassName;
      this.prettyThisClassName = prettyThisClassName;
      this.filename = filename;
      this.lineNumber = lineNumber;
      this.language = language;
    }

    @Override
    public int hashCode() {
      // Reads only what equals compares. className, methodName and methodSignature must be
      // non-null, or this throws NullPointerException.
      return className.hashCode() + methodName.hashCode() +
             methodSignature.hashCode() + (int) thisID;
    }

    @Override
    public boolean equals(Object obj) {
      // Exact class match, so an instance of a subclass never equals a StackFrame.
      if ( obj != null && obj.getClass() == StackFrame.class )
        return equals((StackFrame)obj);
      return false;
    }

    /**
     * Compares class, method, signature and the this identifier; filename, line and language are
     * not compared. A null argument throws NullPointerException.
     */
    public boolean equals(StackFrame sf) {
      return className.equals(sf.className) &&
             methodName.equals(sf.methodName) &&
             methodSignature.equals(sf.methodSignature) && thisID == sf.thisID;
    }

    @Override
    public String toString() {
      // For class p/C, method m, signature ()V, line 12 and thisID 3 this gives
      // StackTrace[p/C.m()V:12 @3].
      StringBuffer buf = new StringBuffer("StackTrace[");
      buf.append(className);
      buf.append('.');
      buf.append(methodName);
      buf.append(methodSignature);
      buf.append(':');
      buf.append(lineNumber);
      buf.append(" @");
      buf.append(thisID);
      buf.append("]");
      return buf.toString();
    }
  }

  /**
   * States are grouped by hundreds: 1xx starting, 2xx stopping, 3xx resuming, 4xx finished; e.g.
   * 303 / 100 = 3, a resume.
   */
  public static final int DEBUGGER_STATE_STARTING = 100;
  public static final int DEBUGGER_STATE_STOPPING_BREAKPOINT = 200;
  public static final int DEBUGGER_STATE_STOPPING_FINISHEDSTEPPING = 201;
  public static final int DEBUGGER_STATE_STOPPING_PAUSED = 202;
  public static final int DEBUGGER_STATE_RESUMING_RESUME = 300;
  public static final int DEBUGGER_STATE_RESUMING_STEPOVER = 301;
  public static final int DEBUGGER_STATE_RESUMING_STEPINTO = 302;
  public static final int DEBUGGER_STATE_RESUMING_STEPOUT = 303;
  public static final int DEBUGGER_STATE_RESUMING_STEPTOENDOFMETHOD = 304;
  public static final int DEBUGGER_STATE_RESUMING_CONTINUESTEP = 305;
  public static final int DEBUGGER_STATE_RESUMING_RUNTOCURSOR = 306;
  public static final int DEBUGGER_STATE_RESUMING_STEPINTOMETHOD = 307;
  public static final int DEBUGGER_STATE_FINISHED_PROGRAMEXIT = 400;
  public static final int DEBUGGER_STATE_FINISHED_CONNECTIONLOST = 401;
  public static final int DEBUGGER_STATE_FINISHED_TERMINATE = 402;
  public static final int DEBUGGER_STATE_FINISHED_DETACH = 403;
}
