/*
 * A List that can also produce a snapshot of itself, with the snapshot typed only as Object.
 */
package unnamed;

import java.util.List;

public interface SnapshotList extends List {

    Object snapshot();
}
