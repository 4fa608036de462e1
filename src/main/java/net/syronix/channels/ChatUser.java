/*
 * Holds one chat user's identity plus the per-chat state used while members are edited, and gives
 * names their avatar colours. generateAvatar takes the name's hash modulo the palette size to pick
 * the background and always pairs it with white text.
 */
package net.syronix.channels;

import android.graphics.Color;
import android.text.TextUtils;

import unnamed.ChatRole;

/**
 * A chat user as the engine keeps it: id, login, display name, avatar and the user's flags.
 */
public class ChatUser {
    // Avatar background colours; a name always maps to the same one.
    private static final int[] AVATAR_COLORS = {
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB, 0xFF64B5F6,
            0xFF4FC3F7, 0xFF4DD0E1, 0xFF4DB6AC, 0xFF81C784, 0xFFAED581, 0xFFFF8A65,
            0xFFD4E157, 0xFFFFB74D, 0xFFA1887F, 0xFF90A4AE};

    public long id;
    public String login;
    public String name;
    public String avatar;
    public long flags;
    /** The user's state in a member list being edited; 2 marks a member that is sent. */
    public int state;
    /** The user's role in the chat being edited. */
    public ChatRole role;
    /** 1 for a user made locally to stand for a role (OutputType.createMessage). */
    public int kind;
    /** The access level that goes with the role. */
    public int level;
    /** Role codes as the server sends them: 1 writer, 3 moderator, 7 admin, else reader. */
    public int[] roles;

    /**
     * Only identity and flags are set here; state, role, kind, level and roles stay 0 or null
     * until assigned.
     */
    public ChatUser(long id, String login, String name, String avatar, long flags) {
        this.id = id;
        this.login = login;
        this.name = name;
        this.avatar = avatar;
        this.flags = flags;
    }

    /** The name, or the login when the user has no name. */
    public final String displayText() {
        // An empty name falls back to the login just as a null one does, and the login may itself
        // be null.
        return TextUtils.isEmpty(name) ? login : name;
    }

    /**
     * Colours for a generated avatar of the given name: index 0 the background (also used to
     * colour the name), index 1 the text drawn on it.
     */
    public static int[] generateAvatar(String name) {
        int hash = name == null ? 0 : name.hashCode();
        // hash % 16 lies in -15..15, so Math.abs gives an index from 0 to 15 even for a negative
        // hash. A null name uses hash 0, which picks the first colour.
        int color = AVATAR_COLORS[Math.abs(hash % AVATAR_COLORS.length)];
        return new int[]{color, Color.WHITE};
    }
}
