/*
 * Helper over a ChatManager that checks a user against the channel's banned list and sends a
 * ban-state command for a user.
 */
package unnamed;

import java.util.ArrayList;

import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatUser;

public final class ChannelUserHelper {
    public final ChatManager channel;

    public ChannelUserHelper(ChatManager channel) {
        this.channel = channel;
    }

    /**
     * Matches by id, not by reference. A null user never matches and null list entries are
     * skipped, so an empty list returns false.
     */
    public final boolean containsUser(ChatUser user) {
        if (user != null) {
            ArrayList users = this.channel.getBannedUsers();
            int size = users.size();
            int i = 0;

            while (i < size) {
                Object localUser = users.get(i);
                i++;
                ChatUser chatUser = (ChatUser)localUser;
                if (chatUser != null && chatUser.id == user.id) {
                    return true;
                }
            }
        }

        return false;
    }

    public final void sendUserUpdate(ChatUser user, boolean isBanned, ActionCallback3 callback) {
        // A null user is answered at once with false, and no command is sent.
        if (user == null) {
            callback.onResult(Boolean.FALSE);
        } else {
            long localUserId = user.id;
            ChatManager manager = this.channel;
            // The reply goes to a ChannelCallback that wraps both the manager and the caller's
            // callback.
            ChannelCallback responseHandler = new ChannelCallback(manager, callback);
            manager.sendCommand(new TimeoutConfig(localUserId, isBanned, responseHandler));
        }
    }
}
