/*
 * Records one execution-tracking event: the tracker that produced it, the debugger event source it
 * came from, its event type, the tracking info for the location, and the target thread name. All
 * five fields are set only by the constructor and are read through getters.
 */
package oracle.ide.debugger.plugin.tracking;

import oracle.ide.runner.Beta;
import oracle.ide.runner.DebuggerEventSource;

@Beta
public class ExecutionEvent {
    // the execution tracker which is generating this event
    private ExecutionTrackerForDebuggingProcess et;

    // the debugging process which this event was generated
    private DebuggerEventSource source;

    private ExecutionEventType type;

    private ExecutionTrackingInfo info;

    // the name of the target thread
    private String threadName;

    /**
     * The loc argument becomes the tracking info, and every argument is stored as given, without
     * null checks.
     */
    public ExecutionEvent(ExecutionTrackerForDebuggingProcess et, ExecutionTrackingInfo loc, DebuggerEventSource source, ExecutionEventType type, String threadName) {
        this.et = et;
        this.source = source;
        this.type = type;
        this.info = loc;
        this.threadName = threadName;
    }

    public ExecutionTrackerForDebuggingProcess getExecutionTracker() {
        return et;
    }

    public DebuggerEventSource getSource() {
        return source;
    }

    public ExecutionEventType getExecutionEventType() {
        return type ;
    }

    public ExecutionTrackingInfo getTrackingInfo() { return info; }

    public String getThreadName() { return threadName; }

    @Override
    public String toString() {
        return " ExecutionEvent " + type.toString() + " with info " + info;
    }
}
