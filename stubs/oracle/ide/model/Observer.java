// Stand-in for the host IDE framework: receives the UpdateMessages of an IdeSubject.
package oracle.ide.model;

public interface Observer {
    void update(Object observed, UpdateMessage change);
}
