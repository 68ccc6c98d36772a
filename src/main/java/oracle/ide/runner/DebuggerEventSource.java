package oracle.ide.runner;

import oracle.ide.Context;
import oracle.ideimpl.debugger.event.CommonEventSourceBase;

/**
 * <p>
 * Provides information about the current state of the debugged application. An
 * object of this type is passed in a callback method by the debugger engine.
 * 
 * @deprecated use {@link oracle.ideimpl.debugger.event.CommonEventSourceBase}
 */
@Deprecated
public abstract class DebuggerEventSource extends CommonEventSourceBase {
  /** the language is not known */
  public static final int LANGUAGE_UNKNOWN = 0x00000000;

  /** the language is the JDK 's Java */
  public static final int LANGUAGE_JAVA = 0x00000001;

  /** the language is Oracle 's PL/SQL */
  public static final int LANGUAGE_PLSQL = 0x00000002;

  /** the language is XSLT */
  public static final int LANGUAGE_XSLT = 0x00000004;

  /** the language is Apache 's Ant */
  public static final int LANGUAGE_ANT = 0x00000008;

  /** the language is JavaScript */
  public static final int LANGUAGE_JAVASCRIPT = 0x00000010;

  /** Debugger is starting. */
  public static final int DEBUGGER_STATE_STARTING = 100;
  /** Debuggee has stopped at a breakpoint. */
  public static final int DEBUGGER_STATE_STOPPING_BREAKPOINT = 200;
  /** Debuggee has finished a step operation. */
  public static final int DEBUGGER_STATE_STOPPING_FINISHEDSTEPPING = 201;
  /** Debuggee has been paused. */
  public static final int DEBUGGER_STATE_STOPPING_PAUSED = 202;

  /** Resuming execution from its current location. */
  public static final int DEBUGGER_STATE_RESUMING_RESUME = 300;
  /** Resuming execution with a step over operation. */
  public static final int DEBUGGER_STATE_RESUMING_STEPOVER = 301;
  /** Resuming execution with a step into operation. */
  public static final int DEBUGGER_STATE_RESUMING_STEPINTO = 302;
  /** Resuming execution with a step out operation. */
  public static final int DEBUGGER_STATE_RESUMING_STEPOUT = 303;
  /** Resuming execution with a step to end of method operation. */
  public static final int DEBUGGER_STATE_RESUMING_STEPTOENDOFMETHOD = 304;
  /**
   * Resuming execution with a step operation which will step over another
   * breakpoint.
   */
  public static final int DEBUGGER_STATE_RESUMING_CONTINUESTEP = 305;
  /** Resuming execution with a run to cursor operation. */
  public static final int DEBUGGER_STATE_RESUMING_RUNTOCURSOR = 306;
  /** Resuming execution with a step into method operation. */
  public static final int DEBUGGER_STATE_RESUMING_STEPINTOMETHOD = 307;

  /** Debugger finished processing. */
  public static final int DEBUGGER_STATE_FINISHED_PROGRAMEXIT = 400;
  /** Connection to debuggee was lost. */
  public static final int DEBUGGER_STATE_FINISHED_CONNECTIONLOST = 401;
  /** Debugged application was terminated. */
  public static final int DEBUGGER_STATE_FINISHED_TERMINATE = 402;
  /** Debugger detached from debuggee. */
  public static final int DEBUGGER_STATE_FINISHED_DETACH = 403;
  
  /**
   * Stack frame.
   *
   * @see DebuggerEventSource#getStackFrames()
   */
  public static final class StackFrame extends CommonEventSourceBase.StackFrame {

    /** Fully qualified class name of method. */
    public final String className;
    /** Display form of the class name. */
    public final String prettyClassName;

    /** Method name. */
    public final String methodName;

    /** Display form of the method name. */
    public final String prettyMethodName;

    /** Method signature. */
    public final String methodSignature;
    /** Display form of the method signature. */
    public final String prettyMethodSignature;

    /** Type of method. For Java, see {@link Modifier}. */
    public final int methodAccess;

    /** Identifier for the object in which the method is invoked. */
    public final long thisID;

    /** Fully qualified name of the <b>object</b> type. */
    public final String thisClassName;
    /** Display form of the object type name. */
    public final String prettyThisClassName;

    /** Name of source file. */
    public final String filename;

    /** Line number of current position in source file. */
    public final int lineNumber;

    /**
     * Language of frame. Engines can change a frame's language by setting this
     * field.
     */
    public int language;

    /**
     * Create a StackFrame object.
     *
     * @param className the qualified class name.
     * @param methodName the method name.
     * @param methodSignature the method signature.
     * @param filename the filename of the source.
     * @param lineNumber the line number of the frame.
     *
     * @deprecated Use specified StackFrame constructor
     */
    @Deprecated
    public StackFrame(String className, String methodName,
                      String methodSignature, String filename,
                      int lineNumber) {
        // Pretty names reuse the raw ones; flags and thisId become 0, both this-class names null
        // and language LANGUAGE_UNKNOWN.
        this(className, className, methodName, methodName, methodSignature, methodSignature,
             0 /*methodFlags*/, 0L /*thisId*/, null /*thisClassName*/,
             null /*prettyThisClassName*/, filename, lineNumber, LANGUAGE_UNKNOWN);
    }
    
    /**
     * @deprecated Use specified StackFrame constructor
     */
    @Deprecated
    public StackFrame(String className, String methodName, String methodSignature, int methodFlags, long thisId, String filename, int lineNumber) {
        // Same as the five-argument form, but keeps the caller's flags and thisId.
        this(className, className, methodName, methodName, methodSignature, methodSignature, methodFlags,
             thisId, null /*thisClassName*/, null /*prettyThisClassName*/, filename,
             lineNumber, LANGUAGE_UNKNOWN);
    }
    
    /**
     * @param thisClassName fully qualified class name
     * @deprecated Use specified StackFrame constructor
     */
    @Deprecated
    public StackFrame(String className,
                      String methodName, String methodSignature, int methodFlags, long thisId, String thisClassName,
                      String filename, int lineNumber) {
        // The pretty this-class name reuses the raw this-class name, so both hold the same string.
        this(className, className, methodName, methodName, methodSignature, methodSignature, methodFlags,
             thisId, thisClassName, thisClassName, filename, lineNumber, LANGUAGE_UNKNOWN);
    }
    
    /**
     * Create a StackFrame object.
     */
    public StackFrame(String className, String prettyClassName, String methodName, String prettyMethodName,
                      String methodSignature, String prettyMethodSignature, int methodFlags, long thisId,
                      String thisClassName, String prettyThisClassName,
                      String filename, int lineNumber, int language) {
        // Every value goes to the superclass constructor and is also stored in this class's own
        // public fields. Of these fields only language is non-final.
        super(className, prettyClassName, methodName, prettyMethodName,
             methodSignature, prettyMethodSignature, methodFlags, thisId, thisClassName, prettyThisClassName,
             filename, lineNumber, language);

        this.className = className;
        this.prettyClassName = prettyClassName;
        this.methodName = methodName;
        this.prettyMethodName = prettyMethodName;
        this.methodSignature = methodSignature;
        this.prettyMethodSignature = prettyMethodSignature;

        this.methodAccess = methodFlags;
        this.thisID = thisId;
        this.thisClassName = thisClassName;
        this.prettyThisClassName = prettyThisClassName;

        this.filename = filename;
        this.lineNumber = lineNumber;
        this.language = language;
    }

    @Override
    public int hashCode() {
        // Reads only what equals compares. Throws NullPointerException if className, methodName
        // or methodSignature is null.
        return className.hashCode() + methodName.hashCode() + methodSignature.hashCode()
               + (int) thisID;
    }

    @Override
    public boolean equals(Object obj) {
        // Exact class match, so a superclass StackFrame with identical values is never equal to
        // this one. A null argument returns false.
        if (obj != null && obj.getClass() == StackFrame.class) {
            return equals((StackFrame) obj);
        }
        return false;
    }

    /**
     * Compares only class, method, signature and thisID. File name, line, language and pretty
     * names are ignored. A null sf throws NullPointerException.
     */
    public boolean equals(StackFrame sf) {
        return className.equals(sf.className) && methodName.equals(sf.methodName)
               && methodSignature.equals(sf.methodSignature) && thisID == sf.thisID;
    }

    @Override
    public String toString() {
        // Example output: StackTrace[p.C.m(I)V:42 @7] for class p.C, method m, signature (I)V,
        // line 42 and thisID 7.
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
   * Returns the current debugger state.
   * 
   * @return one of the <TT>DEBUGGER_STATE_#</TT> constants of this class.
   */
  @Override
  public abstract int getState();

  /**
   * Returns the languages represented by the stack frames.
   * 
   * @return the <TT>LANGUAGE_#</TT> constants for the cluster.
   */
  @Override
  public abstract int getLanguages();

  /**
   * Returns the stack trace for this debugger cluster.
   * 
   * @return the clustered stack frames, where the zeroth element is the top
   * of the stack.
   */
  @Override
  public abstract StackFrame[] getStackFrames();

  /** Returns no context by default. */
  @Override
  public Context getContext() {
    // Callers must handle null unless a subclass overrides this.
    return null;
  }

  /** Returns the class name of the top stack frame, or null if there is none. */
  @Override
  public String getTopOfStackClassName() {
    // Element 0 is the top of the stack, per the getStackFrames contract.
    String tosClass;
    StackFrame[] stack = getStackFrames();
    // A null array and an empty array both give null rather than throwing.
    if (stack == null || stack.length == 0) {
      tosClass = null;
    } else {
      tosClass = stack[0].className;
    }
    return tosClass;
  }
}
