package oracle.ide.debugger.extender;

/**
 * The Debugger Extender API versions.
 */
public enum DebuggerExtenderAPIVersion {
  /**
   * The first Debugger Extender API version.
   */
  V12,
  /**
   * The second Debugger Extender API version.
   */
  V13
}
