// Stand-in for the host IDE framework: told about the manifest elements a hook receives.
package oracle.ide.extension;

public interface HashStructureHookListener {
    /**
     * Called once when the listener is added, with every element received so far combined.
     */
    void listenerAttached(HashStructureHookEvent e);

    /**
     * Called for each element received after the listener was added.
     */
    void elementVisited(HashStructureHookEvent e);
}
