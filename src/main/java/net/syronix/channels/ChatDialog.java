/*
 * A plain data holder for one dialog, with helpers that decode it. type selects private, group or
 * channel behaviour, flags holds dialog properties as single bits, and permissions holds the
 * user's rights. The helpers combine these: canInviteUser, for example, needs a non-private type,
 * the closed and no-invite bits clear, and the moderator bit set.
 */
package net.syronix.channels;

import android.content.Context;

import net.syronix.metatrader5.R;

/**
 * A chat dialog as the engine keeps it: a private chat (type 1), a group (type 2) or a channel
 * (type 3). The title fields describe the last message shown in the dialogs list. Permissions
 * are the current user's rights in the dialog: bit 1 writer, bit 2 moderator, bit 4 admin.
 */
public class ChatDialog {
    public static final short TYPE_PRIVATE = 1;
    public static final short TYPE_GROUP = 2;
    public static final short TYPE_CHANNEL = 3;

    public static final int PERMISSION_WRITER = 1;
    public static final int PERMISSION_MODERATOR = 2;
    public static final int PERMISSION_ADMIN = 4;

    public static final long FLAG_PUBLIC = 1;
    /**
     * Each flag is its own bit, so flags combine by OR: public and muted together give flags 17.
     */
    public static final long FLAG_LIMITED = 1 << 1;
    public static final long FLAG_CLOSED = 1 << 2;
    public static final long FLAG_HIDDEN = 1 << 3;
    public static final long FLAG_MUTED = 1 << 4;
    public static final long FLAG_SYSTEM_USER = 1 << 5;
    public static final long FLAG_PRE_SUBSCRIBE = 1 << 6;
    public static final long FLAG_NO_INVITE = 1 << 7;
    public static final long FLAG_VERIFIED = 1 << 8;

    public String name;
    public String titleMessage;
    public long titleMessageId;
    public long titleUser;
    public int titleMessageFlags;
    public int titleType;
    public String titleMime;
    /**
     * Kept by reference; the caller's array is not copied.
     */
    public byte[] avatarHash;
    public String avatar;
    public String url;
    public String description;
    public String links;
    public String inviteLink;
    public long id;
    public long author;
    public long lastAccess;
    public long time;
    /**
     * Compared against the TYPE_ constants, though the constructor accepts any short.
     */
    public short type;
    public long flags;
    public int unreadCount;
    public int permissions;
    public int totalUsers;
    public long lastSeen;
    public int language;

    public ChatDialog(String name, String titleMessage, long titleMessageId, long titleUser, int titleMessageFlags,
                      int titleType, String titleMime, byte[] avatarHash, String avatar, String description,
                      String links, String inviteLink, long id, long author, long lastAccess, long time, short type,
                      long flags, int unreadCount, int permissions, int totalUsers, long lastSeen, int language) {
        this.name = name;
        this.titleMessage = titleMessage;
        this.titleMessageId = titleMessageId;
        this.titleUser = titleUser;
        this.titleMessageFlags = titleMessageFlags;
        this.titleType = titleType;
        this.titleMime = titleMime;
        this.avatarHash = avatarHash;
        this.avatar = avatar;
        // url starts equal to avatar, because the constructor has no separate url argument.
        this.url = avatar;
        this.description = description;
        this.links = links;
        this.inviteLink = inviteLink;
        this.id = id;
        this.author = author;
        this.lastAccess = lastAccess;
        this.time = time;
        this.type = type;
        this.flags = flags;
        this.unreadCount = unreadCount;
        this.permissions = permissions;
        this.totalUsers = totalUsers;
        this.lastSeen = lastSeen;
        this.language = language;
    }

    public final boolean isPrivate() {
        return type == TYPE_PRIVATE;
    }

    public final boolean isGroup() {
        return type == TYPE_GROUP;
    }

    public final boolean isChannel() {
        return type == TYPE_CHANNEL;
    }

    public final boolean isPublic() {
        // Each bit test ignores the other bits, so flags 3 is both public and limited.
        return (flags & FLAG_PUBLIC) != 0;
    }

    public final boolean isLimited() {
        return (flags & FLAG_LIMITED) != 0;
    }

    public final boolean isClosed() {
        return (flags & FLAG_CLOSED) != 0;
    }

    public final boolean isHidden() {
        return (flags & FLAG_HIDDEN) != 0;
    }

    public final boolean isMuted() {
        return (flags & FLAG_MUTED) != 0;
    }

    public final boolean isMql5SystemUser() {
        return (flags & FLAG_SYSTEM_USER) != 0;
    }

    public final boolean isPreSubscribe() {
        return (flags & FLAG_PRE_SUBSCRIBE) != 0;
    }

    public final boolean isVerified() {
        return (flags & FLAG_VERIFIED) != 0;
    }

    public final boolean hasPermissionWriter() {
        // Permissions are separate bits, so permissions 6 means moderator and admin but not
        // writer, and this returns false for it.
        return (permissions & PERMISSION_WRITER) != 0;
    }

    public final boolean hasPermissionModerator() {
        return (permissions & PERMISSION_MODERATOR) != 0;
    }

    public final boolean hasPermissionAdmin() {
        return (permissions & PERMISSION_ADMIN) != 0;
    }

    /** Groups and channels carry a description; private chats don't. */
    public final boolean isDescriptionEnable() {
        // The type is checked directly, so any value other than 2 or 3, such as 0, disables the
        // description.
        return type == TYPE_GROUP || type == TYPE_CHANNEL;
    }

    /** Only channels carry links. */
    public final boolean isLinksEnable() {
        return type == TYPE_CHANNEL;
    }

    /** Members can be invited to an open group or channel by a moderator, unless invites are off. */
    public final boolean canInviteUser() {
        // Worked case: a group (type 2) with flags 0 and permissions 2 gives true. Adding bit 128
        // (FLAG_NO_INVITE) or bit 4 (closed) gives false. Permissions 4 alone also gives false,
        // since only the moderator bit is checked.
        return type != TYPE_PRIVATE && !isClosed() && hasPermissionModerator() && (flags & FLAG_NO_INVITE) == 0;
    }

    public final String displayText() {
        // Returns null when the dialog has no name.
        return name;
    }

    /** The member count for groups and channels, else null. */
    public final String subTitle(Context context) {
        // Private chats and unknown types get null, and so does a null context.
        if (context == null || (type != TYPE_GROUP && type != TYPE_CHANNEL)) {
            return null;
        }
        // totalUsers is formatted into the string resource as text, so 25 becomes "25".
        return context.getString(R.string.chat_users_subtitle, String.valueOf(totalUsers));
    }
}
