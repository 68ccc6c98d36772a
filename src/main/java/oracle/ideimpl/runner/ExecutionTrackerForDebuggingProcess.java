package oracle.ideimpl.runner;

import oracle.ide.runner.DebuggerEvaluator;

/**
 * An ExecutionTracker object that reacts on background stepping
 * events, and sends ExecutionTracker events to registered execution
 * listeners.
 */
public interface ExecutionTrackerForDebuggingProcess extends ExecutionTracker
{
    /**
     * @return The debugged process's current {@link DebuggerEvaluator} object.
     */
    public DebuggerEvaluator getEvaluator();
}
