package oracle.ideimpl.runner;

/**
 * Ordinals follow declaration order, so inserting a constant in the middle shifts the ordinals of
 * every constant after it.
 */
public enum ExecutionEventType
{
    // the debugger process is starting up
    DEBUGGER_STARTING,
    // the debugger process started at DEBUGGER_STARTING has finished.
    DEBUGGER_FINISHED,
    // the debugger process is about to be terminated
    DEBUGGER_STOPPING,
    // the debugger process continued to run - threads resumed after
    // halting  at breakpoint, etc.
    DEBUGGER_RESUMING,
    // background stepping has been just started
    BACKGROUND_STEPPING_STARTED,
    // background stepping has been just stopped
    BACKGROUND_STEPPING_STOPPED,
    // the trigger configured in oracle.ideimpl.runner.ExecutionTracker.addTrigger
    // method has been hit
    LOCATION_TRIGGER_HIT,
    // background stepping has automatically reached the backstop
    BACKGROUND_STEP_REACHED_BACKSTOP,
    // a class has been redefined
    CLASS_REDEFINED,
    METHOD_ENTERED,
};
