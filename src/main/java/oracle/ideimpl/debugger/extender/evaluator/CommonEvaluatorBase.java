/*
 * Declares an evaluator bound to a thread and a stack frame that turns expression strings into
 * data values, one at a time or as a list, relative to a context value; getEvaluator gives another
 * evaluator for a different frame or thread.
 */
package oracle.ideimpl.debugger.extender.evaluator;

import java.util.List;

import oracle.ide.Context;

public interface CommonEvaluatorBase<D extends CommonDataBase, T extends CommonThreadBase>
{
    public boolean hasExpired();
    public oracle.ide.Context getContext();

    public int getStackFrame();
    public T getThread();
    public D evaluate(String expression, D context);
    public List<D> evaluate(List<String> expressions, D context);
    
    public int getStackFrameCount();
    public CommonEvaluatorBase getEvaluator(int frame);
    public CommonEvaluatorBase getEvaluator(T thread);
    
    public List<T> getAllThreads();
}
