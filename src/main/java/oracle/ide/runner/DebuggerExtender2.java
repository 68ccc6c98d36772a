package oracle.ide.runner;

import oracle.ide.Context;

/**
 * DebuggerExtender2 allows extenders to show IP locations given a
 * {@link DebuggerLocation} instead of a breakpoint.
 * 
 * @deprecated use {@link oracle.ideimpl.debugger.extender.CommonExtenderBase} instead
 */
@Deprecated
public interface DebuggerExtender2 extends DebuggerExtender {

    /**
     * Determines whether the extender can show the IP location for the
     * given location.
     * @param ctx The context of the menu
     * @param debuggerLocation The location
     * @return <code>true</code> if the IP location can be shown
     */
    @Override
    boolean canShowIPLocation(Context ctx, DebuggerLocation debuggerLocation);

    /**
     * Shows the IP location for the given location.
     * @param ctx The context of the menu
     * @param debuggerLocation The location
     * @return <code>true</code> if the IP location was shown
     */
    @Override
    boolean showIPLocation(Context ctx, DebuggerLocation debuggerLocation);
}
