/*
 * Captures handler and list at construction so the delivery can be queued as a Runnable; run
 * passes the stored list to the handler unchanged, as the same reference.
 */
package unnamed;

import java.util.List;

/**
 * Hands a loaded list of groups to its handler; posted to the main thread by the loader.
 */
public final class GroupsLoadTask implements Runnable {
    public final GroupResultHandler handler;
    public final List<?> groups;
    public final byte kind;

    public GroupsLoadTask(GroupResultHandler handler, List<?> groups, byte kind) {
        this.handler = handler;
        this.groups = groups;
        this.kind = kind;
    }

    @Override
    public void run() {
        handler.onGroupsLoaded(groups);
    }
}
