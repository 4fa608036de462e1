/*
 * Reads go by id, and userName is built on userById, so an implementation supplies only the two
 * lookups and newGroupChat. The shown name follows whatever userById returns. Callers of
 * newGroupChat must treat any result not above zero as failure.
 */
package unnamed;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatUser;

/**
 * The chat's data as the engine holds it: dialogs and users by id, and new groups and channels.
 */
public interface ChatRepository {
    ChatDialog dialogById(long dialogId);

    ChatUser userById(long userId);

    /** The user's shown name (see ChatUser.displayText); null when the user is not known. */
    default String userName(long userId) {
        ChatUser user = userById(userId);
        return user == null ? null : user.displayText();
    }

    /**
     * Creates a group, or a channel when isChannel is set, with the given members and admins
     * (links comma separated). Returns the new dialog's id, or zero or a negative error code.
     */
    long newGroupChat(String name, String description, boolean isChannel, boolean isPublic, boolean readOnly,
                      long[] members, long[] admins, String links, String handle, int language);
}
