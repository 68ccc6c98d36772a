/*
 * Adds a getter for the debugging process's evaluator to the execution tracker contract.
 */
package oracle.ide.debugger.plugin.tracking;

import oracle.ide.runner.Beta;
import oracle.ide.runner.DebuggerEvaluator;

@Beta
public interface ExecutionTrackerForDebuggingProcess extends ExecutionTracker {

    // get the debugger evaluator
    DebuggerEvaluator getEvaluator();
}
