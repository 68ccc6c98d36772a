// Stand-in for the host IDE framework: something asked before the IDE exits and told when it does.
package oracle.ide.cmd;

public interface ShutdownHook {
    /** False vetoes the exit. */
    boolean canShutdown();

    /** The IDE is exiting. */
    void shutdown();
}
