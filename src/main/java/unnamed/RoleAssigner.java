/*
 * Writes role into each user in place; an empty list does nothing, and an element that is not a
 * ChatUser throws.
 */
package unnamed;

import java.util.List;

import net.syronix.channels.ChatUser;

/**
 * Gives each user of a list the role the user sheet picks them for.
 */
public final class RoleAssigner {
    public final void assign(List users, ChatRole role) {
        for (Object user : users) {
            ((ChatUser) user).role = role;
        }
    }
}
