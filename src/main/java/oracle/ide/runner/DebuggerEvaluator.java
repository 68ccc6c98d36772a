/*
 * Deprecated evaluator tied to one thread and stack frame of the debuggee, which evaluates code
 * strings into DebuggeeData against a context value. getEvaluator returns an evaluator for another
 * frame or thread, getAllThreads lists the candidate threads, and hasExpired lets callers check
 * this evaluator before using it.
 */
package oracle.ide.runner;

import java.util.List;

import oracle.ide.Context;
import oracle.ideimpl.debugger.extender.evaluator.CommonEvaluatorBase;

@Deprecated
public interface DebuggerEvaluator extends CommonEvaluatorBase<DebuggeeData, DebuggerThread>
{
  public boolean hasExpired();
  
  public Context getContext();
  
  public int getStackFrame();
  public DebuggerThread getThread();

  public DebuggeeData evaluate(String code, DebuggeeData context);

  public List<DebuggeeData> evaluate(List<String> codeStrings, DebuggeeData context);
  
  public int getStackFrameCount();

  public DebuggerEvaluator getEvaluator(int frame);

  public DebuggerEvaluator getEvaluator(DebuggerThread thread);

  public List<DebuggerThread> getAllThreads();
}
