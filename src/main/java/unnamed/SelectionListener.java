/*
 * Receives the current selection as an insertion-ordered set.
 */
package unnamed;

import java.util.LinkedHashSet;

public interface SelectionListener {
    void onSelectionChanged(LinkedHashSet selected);
}
