package oracle.ide.runner;

/**
 * Handed to Debugger.startDebugger by the caller that starts a debugging
 * session.
 */
public interface DebuggerStartCallback {
}
