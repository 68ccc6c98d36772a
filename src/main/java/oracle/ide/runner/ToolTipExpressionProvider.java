package oracle.ide.runner;

/**
 * A provider of the expressions the debugger shows in source editor tool
 * tips, declared in the debugger hook or added through
 * Debugger.addToolTipExpressionProvider.
 */
public interface ToolTipExpressionProvider {
}
