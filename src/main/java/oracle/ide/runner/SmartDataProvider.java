package oracle.ide.runner;

/**
 * A provider of the data the debugger's Smart Data window shows, declared
 * in the debugger hook or added through Debugger.addSmartDataProvider.
 */
public interface SmartDataProvider {
}
