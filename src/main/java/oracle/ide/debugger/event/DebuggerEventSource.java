package oracle.ide.debugger.event;

import oracle.ide.Context;
import oracle.ideimpl.debugger.event.CommonEventSourceBase;

/**
 * This class is the basis of many different kinds of events about the state
 * of the debugger.  In addition to describing the state of the debugger it
 * provides the context of the currently stopped debuggee target.  This context
 * may include the current call stack frames.
 */
public abstract class DebuggerEventSource extends CommonEventSourceBase {
	
  /**
   * Values for representing the possible languages involved in the call stack. 
   * This is bit-mask that can be used with a combination of the LANGUAGE_* 
   * values. 
   */
  public static final int LANGUAGE_UNKNOWN = 0;
  /**
   * Each language has its own bit, so values combine with | and are tested with &. For example,
   * JAVA | PLSQL == 3, and (3 & LANGUAGE_XSLT) == 0. LANGUAGE_UNKNOWN is 0, meaning no bit is set,
   * so testing it with & always fails; compare it with == instead.
   */
  public static final int LANGUAGE_JAVA = 1 << 0;
  public static final int LANGUAGE_PLSQL = 1 << 1;
  public static final int LANGUAGE_XSLT = 1 << 2;
  public static final int LANGUAGE_ANT = 1 << 3;
  /**
   * This is 16, the highest bit used so far. A new language takes the next free bit, 1 << 5 == 32,
   * so that it never overlaps an existing flag.
   */
  public static final int LANGUAGE_JAVASCRIPT = 1 << 4;

  /**
   * Indicates that the debuggee target is in the process of starting up.
   */
  public static final int DEBUGGER_STATE_STARTING = 100;

  /**
   * Indicates that we have now stopped at a breakpoint in the debuggee target.
   */
  public static final int DEBUGGER_STATE_STOPPING_BREAKPOINT = 200;

  /**
   * Indicates that we have now stopped after stepping from the previous stopped 
   * location. 
   */
  public static final int DEBUGGER_STATE_STOPPING_FINISHEDSTEPPING = 201;

  /**
   * Indicate that we have now stopped due to an external pause of the debuggee
   * target. For example, hitting the break button while the target is running. 
   */
  public static final int DEBUGGER_STATE_STOPPING_PAUSED = 202;

  /**
   * Indicate that we are resuming execution in the debuggee target by a
   * regular resume. 
   */
  public static final int DEBUGGER_STATE_RESUMING_RESUME = 300;

  /**
   * Indicate that we are resuming execution in the debuggee target by doing a 
   * step over. 
   */
  public static final int DEBUGGER_STATE_RESUMING_STEPOVER = 301;

  /**
   * Indicate that we are resuming execution in the debuggee target by doing a 
   * step into. 
   */
  public static final int DEBUGGER_STATE_RESUMING_STEPINTO = 302;

  /**
   * Indicate that we are resuming execution in the debuggee target by doing a 
   * step out. 
   */
  public static final int DEBUGGER_STATE_RESUMING_STEPOUT = 303;

  /**
   * Indicate that we are resuming execution in the debuggee target by doing a 
   * step to the end of the currently executing method. 
   */
  public static final int DEBUGGER_STATE_RESUMING_STEPTOENDOFMETHOD = 304;

  /**
   * Indicate that we are resuming execution in the debuggee target by doing a 
   * continue step. 
   */
  public static final int DEBUGGER_STATE_RESUMING_CONTINUESTEP = 305;

  /**
   * Indicate that we are resuming execution in the debuggee target by doing a 
   * run to the cursor. 
   */
  public static final int DEBUGGER_STATE_RESUMING_RUNTOCURSOR = 306;

  /**
   * Indicate that we are resuming execution in the debuggee target by doing a 
   * step into the clicked method. 
   */
  public static final int DEBUGGER_STATE_RESUMING_STEPINTOMETHOD = 307;

  /**
   * Indicate that the debuggee target has finished because the program exited. 
   */
  public static final int DEBUGGER_STATE_FINISHED_PROGRAMEXIT = 400;

  /**
   * Indicate that the connection with the debuggee target has been lost. 
   */
  public static final int DEBUGGER_STATE_FINISHED_CONNECTIONLOST = 401;

  /**
   * Indicate that the connection with the debuggee target was terminated. 
   */
  public static final int DEBUGGER_STATE_FINISHED_TERMINATE = 402;

  /**
   * Indicate that the connection with the debuggee target was detached.
   */
  public static final int DEBUGGER_STATE_FINISHED_DETACH = 403;

  /**
   * @return Always {@code null}; no context is provided by this event source.
   */
  @Override
  public Context getContext() {
    // This always returns null. Callers must not dereference the context of this event source
    // without checking for null.
    return null;
  }

  /**
   * @return The debugger state this event refers to.
   */
  @Override
  public abstract int getState();

  /**
   * @return The languages supported in the debugger with active stack frame.
   */
  @Override
  public abstract int getLanguages();

  /**
   * Obtain the class name of the top stack frame.
   * @return The class name of the method at the top of the stack. The name
   *         will be in VM notation. This can be null if there are no call 
   *         stacks.
   */
  @Override
  public String getTopOfStackClassName() {
    // A null array and an empty array are treated the same; both give a null class name.
    StackFrame[] stack= getStackFrames();
    if ((stack == null) || (stack.length == 0)) {
      return null;
    }
    // Index 0 is taken as the top of the stack, so getStackFrames must order frames from innermost
    // to outermost.
    return stack[0].className;
  }

  /**
   * Retrieve the call stack frames for the context of this debugger event. 
   * @return The call stack frames for the context of this debugger event.
   */
  @Override
  public abstract StackFrame[] getStackFrames();
  
  /**
   * The class will contains details associated with a particular frame of the
   * call stack.
   */
  public static final class StackFrame extends CommonEventSourceBase.StackFrame {

    /**
     * The fully qualified class name of the method that owns this stack frame. 
     * This name will be in VM notation. Do not use it for presenting to the 
     * user.
     */
    public final String className;

    /**
     * A "pretty" name for the fully qualified class name of the method that owns 
     * this stack frame. This name is suitable for presenting to the user.
     */
    public final String prettyClassName;

    /**
     * The name of the method that owns this stack frame. 
     */
    public final String methodName;

    /**
     * A "pretty" name for the method that owns this stack frame. This name is 
     * suitable for presenting to the user. 
     */
    public final String prettyMethodName;

    /**
     * The method signature of the method that owns this stack frame. 
     */
    public final String methodSignature;

    /**
     * The pretty method signature of the method that owns this stack frame. 
     * This signature is suitable for presenting to the user.
     */
    public final String prettyMethodSignature;

    /**
     * The access flags for the method that owns this stack frame. 
     */
    public final int methodAccess;

    /**
     * The internal unique ID of the object pointed to by
     * {@code this} in the stack frame.
     */
    public final long thisID;

    /**
     * The type of the object pointed to by {@code this} in the stack frame.
     */
    public final String thisClassName;

    /**
     * The pretty type of the object pointed to by {@code this} in the
     * stack frame. These are suitable for displaying.
     */
    public final String prettyThisClassName;

    /**
     * The source file name for the stack frame. This name is generally not
     * suitable for displaying to the user (it might be a fully qualified
     * path).  
     */
    public final String filename;

    /**
     * The current line number of the stack frame.
     */
    public final int lineNumber;

    /**
     * The language of the stack frame. For possible values see LANGUAGE_*. 
     */
    public int language;

    /**
     * All arguments are passed to the base class and also kept in this class's public fields. The
     * fields are what getTopOfStackClassName, hashCode, equals and toString read.
     */
    public StackFrame(String className, 
                      String prettyClassName, 
                      String methodName, 
                      String prettyMethodName, 
                      String methodSignature, 
                      String prettyMethodSignature, 
                      int methodAccess, 
                      long thisID,
                      String thisClassName, 
                      String prettyThisClassName, 
                      String filename, 
                      int lineNumber, 
                      int language) {
      
      // The base class constructor must run first, before any field of this class is assigned.
      super(className, 
            prettyClassName, 
            methodName, 
            prettyMethodName, 
            methodSignature, 
            prettyMethodSignature, 
            methodAccess, 
            thisID, 
            thisClassName, 
            prettyThisClassName, 
            filename, 
            lineNumber, 
            language);
      
      // Every field except language is final and set exactly once here. After construction only
      // language can change.
      this.className= className;
      this.prettyClassName= prettyClassName;
      this.methodName= methodName;
      this.prettyMethodName= prettyMethodName;
      this.methodSignature= methodSignature;
      this.prettyMethodSignature= prettyMethodSignature;
      this.methodAccess= methodAccess;
      this.thisID= thisID;
      this.thisClassName= thisClassName;
      this.prettyThisClassName= prettyThisClassName;
      this.filename= filename;
      this.lineNumber= lineNumber;
      // The language value should be one of the LANGUAGE_* bits. It is not read by hashCode,
      // equals or toString, so changing it never alters how frames compare.
      this.language= language;
    }
    
    /**
     * The hash is the sum of the hashes of className, methodName and methodSignature, plus
     * thisID, the fields that equals compares. It throws NullPointerException if any of those
     * three strings is null.
     */
    @Override
    public int hashCode() {
      return 
        className.hashCode()+
        methodName.hashCode()+
        methodSignature.hashCode()+
        (int) thisID;
    }
    
    @Override
    public boolean equals(Object obj) {
      
      // The exact class must match, and null is rejected here. Because StackFrame is final, this
      // behaves like instanceof.
      if (obj != null && obj.getClass() == StackFrame.class) {
        return equals((StackFrame) obj);
      }
      else {
        return false;
      }
    }
    
    /**
     * This overload throws NullPointerException if sf is null or if this frame's className,
     * methodName or methodSignature is null. Frames are equal when class, method, signature and
     * thisID match. Line number, filename, language and the pretty names are ignored, so two
     * frames of the same method on the same object at different lines compare equal.
     */
    public boolean equals(StackFrame sf) {

      return 
        className.equals(sf.className)&&
        methodName.equals(sf.methodName)&&
        methodSignature.equals(sf.methodSignature)&&
        thisID == sf.thisID;
    }
    
    @Override
    public String toString() {
      // For className "A", methodName "m", methodSignature "()V", lineNumber 10 and thisID 5, this
      // produces "StackTrace[A.m()V:10 @5]". Null strings are written as "null".
      StringBuffer buf= new StringBuffer("StackTrace[");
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
}
