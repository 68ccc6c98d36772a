package oracle.ideimpl.runner;

/**
 * An object that can be registered with an {@link ExecutionTracker}.
 */
public interface ExecutionTrackingTrigger
{
    /**
     * Defines trigger types that can be registered as a part of
     * an execution tracker
     */
    public static enum TriggerType
    {
        /**
         * The kind of place a trigger is attached to. The trigger's location object is only a
         * marker interface, so this type tells callers how to treat it.
         */
        BREAKPOINT,
        LOCATION,
        METHOD_ENTRY,
        METHOD_EXIT
    }

    /**
     * The type of the action
     */
    public static enum Action
    {
        /**
         * Each trigger carries exactly one action; when hit, it either starts or stops background
         * stepping.
         */
        START_BACKGROUND_STEPPING,
        STOP_BACKGROUND_STEPPING
    }

    /**
     * @return the type of this trigger
     */
    public TriggerType getTriggerType();

    /**
     * @return in which case to start / stop background stepping
     */
    public Action getAction();

    /**
     *
     * @return a location where this trigger is attached.
     */
    public ETTriggerLocation getTriggerLocation();
}
