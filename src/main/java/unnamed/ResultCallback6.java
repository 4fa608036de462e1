/*
 * getItems returns a raw ArrayList, so callers cast each item themselves.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A source that is told a request's result and holds the items it gathered; a runnable hands those
 * items on (TaskRunnable kind 25).
 */
public interface ResultCallback6 {
    void onResult(Object result);

    ArrayList getItems();
}
