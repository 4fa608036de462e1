/*
 * Implementers answer per item; true marks an item as one that acts on the selection.
 */
package unnamed;

import android.view.MenuItem;

/**
 * Tells which items of a list screen's menu act on the rows selected in it.
 */
public interface SelectionPolicy {
    boolean isSelectionItem(MenuItem item);
}
