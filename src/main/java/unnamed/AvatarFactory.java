/*
 * Builds an AvatarDrawable for a chat user, where the formatted name supplies both the initials
 * drawn and the seed that picks the colours.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatUser;

/**
 * A chat user's avatar: the user's picture as the chat manager has it, otherwise the initials of
 * the listed name on that name's colour.
 */
public final class AvatarFactory {
    private AvatarFactory() {
    }

    /** With no user (none logged in yet) the avatar is a blank circle. */
    public static AvatarDrawable createAvatar(Context context, ChatManager manager, ChatUser user) {
        if (user == null) {
            return new AvatarDrawable(context, "", "", null);
        }
        // Without a manager no bitmap is loaded, so the drawable shows the coloured initials; a
        // null from the loader ends the same way.
        Bitmap icon = manager == null ? null : manager.loadAvatarBitmap(user.id, user.avatar, null, false);
        String name = NameFormatter.formatName(user);
        return new AvatarDrawable(context, TextHelper.initials(name), name, icon);
    }
}
