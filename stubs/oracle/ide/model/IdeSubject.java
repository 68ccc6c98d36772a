// Stand-in for the host IDE framework: a model object that observers can watch for changes.
package oracle.ide.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IdeSubject {
    private final List<Observer> observers = new CopyOnWriteArrayList<Observer>();

    public void attach(Observer observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void detach(Observer observer) {
        observers.remove(observer);
    }

    public int countObservers() {
        return observers.size();
    }

    /**
     * Calls every attached observer, in the order attached, on the calling thread.
     */
    public void notifyObservers(Object observed, UpdateMessage change) {
        for (Observer observer : observers) {
            observer.update(observed, change);
        }
    }
}
