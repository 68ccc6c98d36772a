/*
 * Callback interface that receives each ExecutionEvent handed to executionEvent.
 */
package oracle.ide.debugger.plugin.tracking;

public interface ExecutionListener {
    void executionEvent(ExecutionEvent executionEvent);
}
