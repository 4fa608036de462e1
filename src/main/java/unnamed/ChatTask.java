/*
 * Runs one chat engine job chosen by its type byte: type 0 deletes a message through the
 * ChatManager's engine, type 1 sets an avatar and caches its image, and type 4 runs a wrapped
 * Runnable. owner, data and id mean something different for each type, so a constructor must pair
 * them the way run casts them. Any other type value makes run do nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatManager;
import net.syronix.channels.NativeAvatar;
import net.syronix.channels.Publisher;
import net.syronix.channels.SocketChatEngine;
import net.syronix.tools.Journal;

public final class ChatTask implements Runnable {
    public final Object data;
    public final long id;
    public final Object owner;
    public final byte type;

    /**
     * Type 1 job: owner is the engine, data holds the raw avatar bytes and id says whose avatar is
     * set.
     */
    public ChatTask(SocketChatEngine engine, long id, byte[] avatar) {
        this.type = (byte) 1;
        this.owner = engine;
        this.id = id;
        this.data = avatar;
    }

    /**
     * Chat engine work that the chat manager posts; type 4 runs it.
     */
    public ChatTask(Runnable task) {
        this(null, task, 0L, (byte) 4);
    }

    /**
     * The caller must pass an owner and data whose classes match the casts run makes for the given
     * type.
     */
    public ChatTask(Object owner, Object data, long id, byte type) {
        this.type = type;
        this.owner = owner;
        this.data = data;
        this.id = id;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Type 0 casts owner to a ChatManager and data to the ChatDialog, and passes id as
                // the second argument. An event is published only when the deletion fails.
                if (!((ChatManager) this.owner).engine.nativeDelMessage(((ChatDialog) this.data).id, this.id)) {
                    Publisher.publish(1020, 24, -9);
                    return;
                }
                return;
            case 1:
                SocketChatEngine socketChatEngine = (SocketChatEngine) this.owner;
                // Both results of setAvatar remove id from pendingAvatars and publish the same two
                // events. Only a success decodes and caches the image.
                if (NativeAvatar.setAvatar(this.id, (byte[]) this.data)) {
                    Bitmap bitmap = this.data != null ? BitmapFactory.decodeStream(new ByteArrayInputStream((byte[]) this.data)) : null;
                    try {
                        if (this.data != null) {
                            // The cache key is the SHA-256 digest of the uploaded bytes, so
                            // identical images get the same key.
                            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                            messageDigest.update((byte[]) this.data);
                            byte[] digest = messageDigest.digest();
                            socketChatEngine.avatarCache.saveAvatar(null, digest, bitmap);
                        }
                    } catch (NoSuchAlgorithmException ignored) {
                        // without a digest the avatar is not stored in the cache
                    }
                    // The pendingAvatars monitor is held for the removal.
                    synchronized (socketChatEngine.pendingAvatars) {
                        socketChatEngine.pendingAvatars.remove(this.id);
                    }
                    Publisher.publish(1020, 0, 1, Long.valueOf(this.id));
                    Publisher.publish(1020, 2, 0, Long.valueOf(this.id));
                    return;
                }
                Journal.add("Chat", "unable to upload avatar");
                synchronized (socketChatEngine.pendingAvatars) {
                    socketChatEngine.pendingAvatars.remove(this.id);
                }
                Publisher.publish(1020, 0, 1, Long.valueOf(this.id));
                Publisher.publish(1020, 2, 0, Long.valueOf(this.id));
                return;
            case 4:
                ((Runnable) this.data).run();
                return;
        }
    }
}
