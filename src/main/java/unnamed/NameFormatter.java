/*
 * Gives the text a chat user is listed under; the rule itself lives in ChatUser.displayText.
 */
package unnamed;

import net.syronix.channels.ChatUser;

/**
 * The name a chat user is listed under.
 */
public final class NameFormatter {
    private NameFormatter() {
    }

    /** The user's name, or the login when the user has no name. */
    public static String formatName(ChatUser user) {
        return user.displayText();
    }
}
