package oracle.ide.runner;

/**
 * A provider of the expressions the debugger's inspector shows, declared in
 * the debugger hook or added through Debugger.addInspectorExpressionProvider.
 */
public interface DebuggerInspectorExpressionProvider {
}
