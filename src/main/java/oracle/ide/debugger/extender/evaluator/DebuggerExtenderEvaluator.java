/*
 * Evaluates expressions against a debugged program at a given thread and stack frame and returns
 * DebuggerExtenderData results. A single expression yields one result, and a list of expressions
 * yields a list of results; both forms take a scope value. getEvaluator returns another evaluator
 * for a different frame or thread. hasExpired reports whether this evaluator has expired.
 */
package oracle.ide.debugger.extender.evaluator;

import java.util.List;

import oracle.ide.Context;
import oracle.ideimpl.debugger.extender.evaluator.CommonEvaluatorBase;

public interface DebuggerExtenderEvaluator
  extends CommonEvaluatorBase<DebuggerExtenderData, DebuggerExtenderThread>
{

  public boolean hasExpired();

  public Context getContext();

  public int getStackFrame();

  public DebuggerExtenderThread getThread();

  //---------------------------------------------------------------
  // Obtaining values
  //---------------------------------------------------------------

  //
  // Evaluates an expression in the given scope.
  //
  public DebuggerExtenderData evaluate(String expression,
                                       DebuggerExtenderData scope);


  /**
   * List form of evaluate: it takes several expression strings with one shared scope and returns a
   * list of results.
   */
  public List<DebuggerExtenderData> evaluate(List<String> expressions,
                                             DebuggerExtenderData scope);

  //---------------------------------------------------------------
  // Frames and threads
  //---------------------------------------------------------------

  public int getStackFrameCount();

  /**
   * Takes a frame index; getStackFrameCount gives the number of frames.
   */
  public DebuggerExtenderEvaluator getEvaluator(int stackFrame);

  public DebuggerExtenderEvaluator getEvaluator(DebuggerExtenderThread thread);

  public List<DebuggerExtenderThread> getAllThreads();

}
