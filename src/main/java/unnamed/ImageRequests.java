/*
 * Static factories that map a dialog or a user onto the fields of ImageRequest. Users get a null
 * hash and their displayText as the name, while dialogs pass their avatarHash and name.
 */
package unnamed;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatUser;

/**
 * Builds avatar requests for dialogs and users. The chat manager is set by the manager itself
 * when it is created, so the most recently created manager serves every request.
 */
public final class ImageRequests {
    /**
     * Public and static, so it is shared process-wide, and it is null until a manager sets it.
     */
    public static ChatManager manager;

    private ImageRequests() {
    }

    public static ImageRequest forDialog(ChatDialog dialog) {
        return new ImageRequest(dialog.id, dialog.avatar, dialog.avatarHash, dialog.name);
    }

    public static ImageRequest forUser(ChatUser user) {
        return new ImageRequest(user.id, user.avatar, null, user.displayText());
    }
}
