/*
 * Stand-in for the native method of net.syronix.channels.NativeAvatar, for the Robolectric host:
 * the avatar of the signed-in user, or of a dialog the user administers, is stored on the in-memory
 * chat server (stubs.terminal.Chat); null data removes it. The server tells the change to the
 * dialog's members (Chats).
 */
package stubs.terminal.shadows;

import net.syronix.channels.NativeAvatar;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeAvatar.class)
public class ShadowNativeAvatar {

    @Implementation
    protected static boolean setAvatar(long id, byte[] data) {
        if (!Chats.online() || (data != null && !Chats.isImage(data)))
            return false;
        return Chats.chat().setAvatar(Chats.me(), id, data == null ? null : data.clone());
    }
}
