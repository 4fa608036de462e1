/*
 * Carries one update for the user sheets' observer, which reads status to choose its work.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * What the chat's user sheets show: status 2 when a user list is loaded (the dialog's members or
 * a search's results), 3 when the picked users changed; users is a snapshot of that list.
 */
public final class UsersState {
    public final int status;
    public final List users;

    public UsersState(int status, List users) {
        this.status = status;
        this.users = users;
    }

    public static UsersState of(int status, List users) {
        // Null becomes an empty list and any other list is copied, so the caller's later edits
        // never reach this state.
        return new UsersState(status, users == null ? new ArrayList() : new ArrayList(users));
    }
}
