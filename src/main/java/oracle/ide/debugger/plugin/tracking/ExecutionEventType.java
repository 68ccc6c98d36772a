package oracle.ide.debugger.plugin.tracking;

import oracle.ide.runner.Beta;

/**
 * Event kinds read through ExecutionEvent.getExecutionEventType. This is a beta API, so a switch
 * over these values should tolerate constants being added.
 */
@Beta
public enum ExecutionEventType {
    // planned start of the debugger, triggered before execution
    DEBUGGER_STARTING,

    // end of the debugger
    DEBUGGER_FINISHED,

    // stop of the debugger
    DEBUGGER_STOPPING,

    // resume in background stepping
    DEBUGGER_RESUMING,

    // start of a series of background step runs
    BACKGROUND_STEPPING_STARTED,

    // end of a series of background step runs
    BACKGROUND_STEPPING_STOPPED,

    // a location trigger has been hit
    LOCATION_TRIGGER_HIT,

    // a step event occurred, but the backstop count was exceeded.
    // no method information is available for this case.
    BACKGROUND_STEP_REACHED_BACKSTOP,

    // a class has been redefined
    CLASS_REDEFINED,

    // a method has been entered
    METHOD_ENTERED
}
