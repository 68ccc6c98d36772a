package oracle.ide.debugger.plugin.tracking;

import oracle.ide.runner.Beta;

/***************************
 * Describes an event which triggers on a defined location, and performs a user-specified action.
 ***************************/
@Beta
public interface ExecutionTrackingTrigger {
    /**
     * The kind of event that makes the trigger fire. METHOD_EXIT fires before the method is left.
     */
    enum TriggerType {
        BREAKPOINT,     // a breakpoint has been hit
        LOCATION,       // a target location has been reached
        METHOD_ENTRY,   // a given method has been entered
        METHOD_EXIT     // a given method is about to be exited
    }
    /**
     * Each trigger switches background stepping in one direction only.
     */
    enum Action {
        START_BACKGROUND_STEPPING,
        STOP_BACKGROUND_STEPPING
    }

    // get the trigger type
    TriggerType getTriggerType();

    // get the action to be performed at this location
    Action getAction();

    // get the trigger location
    ETTriggerLocation getTriggerLocation();
}
