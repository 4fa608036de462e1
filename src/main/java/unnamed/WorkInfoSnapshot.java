/*
 * Holds a fixed snapshot of a work item: its id, its state and its tags. The tag set is stored as
 * given.
 */
package unnamed;

import java.util.Set;
import java.util.UUID;

public final class WorkInfoSnapshot {
    public final UUID workId;
    public final WorkItem state;
    public final Set tags;

    public WorkInfoSnapshot(UUID workId, WorkItem state, Set tags) {
        super();
        this.workId = workId;
        this.state = state;
        this.tags = tags;
    }

}
