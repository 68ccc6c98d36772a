package oracle.ide.debugger.plugin.tracking;

import oracle.ide.runner.Beta;

/**
 * Tracks execution of a debugged program. Added triggers fire at their location and, through their
 * Action, start or stop background stepping. The enable, disable and
 * isSteppingFromMethodEntryEnabled methods toggle one setting. METHOD_ENTRY_TRACKING_ENABLED names
 * that setting as a property, so its string value must stay stable for anything reading it.
 */
@Beta
public interface ExecutionTracker {

    // Add a trigger to listen to
    void addTrigger(ExecutionTrackingTrigger trigger);

    // Remove the trigger from the list of listeners
    void removeTrigger(ExecutionTrackingTrigger trigger);

    // start background stepping - i.e. automated stepping at every available event
    // until a background stepping trigger occurs
    void startBackgroundStepping();

    // stop background stepping. Should normally be automatically invoked
    void stopBackgroundStepping();

    // return true if background stepping is active
    boolean isBackgroundStepping();

    // Used for enabling stepping through the constructor method. By default, the execution tracker
    // used by a given thread does not trigger test generation when entering into the <init> method for
    // a given object. This can be enabled dynamically to tracks this case when creating new coverage-generated
    // regression tests
    void enableSteppingFromMethodEntry();

    // Disable the generation of test from coverage when entering a method <init> from an object.
    // By default, this option is disabled, except when generating new regression tests by stepping through
    // a method.
    void disableSteppingFromMethodEntry();

    // Returns true if the generation of test from coverage is possible when entering into a method <init>
    // from an object.
    boolean isSteppingFromMethodEntryEnabled();

    // property name for enabling/disabling test-from-coverage for method enty method
    public final static String METHOD_ENTRY_TRACKING_ENABLED = "MethodEntryTrackingEnabled";

    }
