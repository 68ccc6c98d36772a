package oracle.ideimpl.runner;

/**
 * This object allows tracking code execution and visualize it in sources:
 * - if background stepping is enabled, send ExecutionEvent instances to all ExecutionListeners
 * - if configured triggers are hit while the debugged process is running,
 *   performs background stepping configured in the triggers.
 */
public interface ExecutionTracker
{
    /**
     * This is a compile-time String constant, so its text is copied into the code that uses it;
     * changing it changes every key stored or looked up under it.
     */
    String METHOD_ENTRY_TRACKING_ENABLED = "MethodEntryTrackingEnabled";

   /**
    * Add a tracking trigger
    *
    * @param trigger a trigger - an object that can be hit during
    * the execution of the executed process.
    */
    public void addTrigger(ExecutionTrackingTrigger trigger);

   /**
    * Remove a tracking trigger
    *
    * @param trigger a trigger to remove - stop making effect
    */
    public void removeTrigger(ExecutionTrackingTrigger trigger);

   /**
    * Start automated background stepping.
    */
   public void startBackgroundStepping();

   /**
    * Stop automated background stepping - set in startBackgroundStepping()
    */
   public void stopBackgroundStepping();

   /**
    * Is background stepping on?
    * @see #startBackgroundStepping()
    * @see #stopBackgroundStepping()
    */
   public boolean isBackgroundStepping();

   /**
    * Enable stepping from the method entry while the process is halted there.
    */
   public void enableSteppingFromMethodEntry();

   /**
    * Disable stepping from the method entry while the process is halted there.
    */
   public void disableSteppingFromMethodEntry();

   /**
    * Is stepping from the method entry while the process is halted there?
    * @return true, if stepping from the halted method entry
    */
   public boolean isSteppingFromMethodEntryEnabled();
}
