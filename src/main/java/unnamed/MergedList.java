/*
 * Combines java.util.List with MapEntryContract and declares no members of its own.
 */
package unnamed;

import java.util.List;

public interface MergedList extends List, MapEntryContract {
}
