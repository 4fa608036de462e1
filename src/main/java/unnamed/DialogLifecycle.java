/*
 * Keeps a list of observers that a single reset empties, leaving it ready for the next dialog.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the observers of the dialog a screen shows; reset drops them, so only the dialog shown last
 * is observed.
 */
public final class DialogLifecycle {
    public final List<Object> observers = new ArrayList<>();

    public void reset() {
        observers.clear();
    }
}
