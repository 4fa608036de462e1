/*
 * setItems takes the complete list on every call rather than single changes.
 */
package unnamed;

import java.util.List;

/**
 * A list adapter that shows whole lists of items handed to it.
 */
public interface ItemsAdapter {
    void setItems(List list);
}
