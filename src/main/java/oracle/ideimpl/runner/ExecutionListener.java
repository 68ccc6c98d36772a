/*
 * Callback that receives ExecutionEvent objects describing debugger, stepping and trigger
 * activity.
 */
package oracle.ideimpl.runner;

public interface ExecutionListener
{
    void executionEvent(ExecutionEvent event);
}
