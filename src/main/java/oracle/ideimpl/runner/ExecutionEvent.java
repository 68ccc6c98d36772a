package oracle.ideimpl.runner;

import oracle.ide.runner.DebuggerEventSource;

/**
 * An instance of this class is passed to ExecutionTracker's
 {@link oracle.ideimpl.runner.ExecutionListener}
 * whenever some interesting event occurs.
 * It contains a number of properties that are valid for some event types
 * and not for others.
 *
 * @hide
 */
public class ExecutionEvent
{
    /**
     * Which of these properties is meaningful depends on the event type; each is stored as given,
     * so any of them may be null.
     */
    private ExecutionTrackingInfo info;
    private ExecutionEventType type;
    private DebuggerEventSource source;
    private ExecutionTrackerForDebuggingProcess et;
    private String threadName;

    /**
     * Create an event
     * @param tracker the tracker sending the event
     * @param info the execution tracking info associated with the event
     * @param source the debugger event source associated with the event
     * @param executionEventType the type of the event in question
     * @param threadName the thread in which the event occurred
     */
    public ExecutionEvent(ExecutionTrackerForDebuggingProcess tracker,
                          ExecutionTrackingInfo info,
                          DebuggerEventSource source,
                          ExecutionEventType executionEventType,
                          String threadName)
    {
        // No argument is checked or copied here; the event keeps the caller's references exactly
        // as passed.
        this.et = tracker;
        this.source = source;
        this.type = executionEventType;
        this.info = info;
        this.threadName = threadName;
    }

    /**
     * @return the execution tracker that sent this event
     */
    public ExecutionTrackerForDebuggingProcess getExecutionTracker()
    {
        return et;
    }

    /**
     *
     * @return the source of this event
     */
    public DebuggerEventSource getSource()
    {
        return source;
    }

    /**
     *
     * @return the type of this event
     */
    public ExecutionEventType getExecutionEventType()
    {
        return this.type;
    }

    /**
     *
     * @return the tracking info associated with this event
     */
    public ExecutionTrackingInfo getTrackingInfo()
    {
        return this.info;
    }

    /**
     * Name of the thread in which the event occurred, as passed to the constructor; it may be
     * null.
     */
    public String getThreadName()
    {
        return threadName;
    }

    // TODO should really name the event in some better way than with
    // inner type's toString(), but what info to put there?
    @Override
    public String toString()
    {
        // The type must not be null or this throws NullPointerException; a null info is simply
        // printed as "null".
        return " ExecutionEvent " + type.toString() + " with info " + info;
    }
}
