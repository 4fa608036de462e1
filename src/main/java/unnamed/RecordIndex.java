/*
 * Maps long ids to Record entries.
 */
package unnamed;

import java.util.HashMap;

public final class RecordIndex {
    public final HashMap entries = new HashMap();

    public final Record findEntry(long id) {
        // The id is boxed to Long, so only Long keys match; unknown ids return null.
        return (Record) this.entries.get(id);
    }
}
