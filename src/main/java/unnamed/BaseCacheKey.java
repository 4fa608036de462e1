/*
 * Holds the fields of a chat worker command and gives value equality over all of them, so commands
 * can be compared and used as hash keys.
 */
package unnamed;

import android.text.TextUtils;

/**
 * A command for the chat worker: the command code and its arguments (dialog, user, mode such as
 * the permissions to set, and a text). Subclasses carry their own arguments and are dispatched
 * by class to a MessageHandler.
 */
public class BaseCacheKey {
    public long dialogId;
    public long userId;
    public byte mode;
    public byte command;
    public String text;

    /** Commands of the same class with the same arguments are equal, so the worker drops repeats. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes rather than using instanceof keeps a subclass from equalling a base
        // command with the same fields, and keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        BaseCacheKey that = (BaseCacheKey) o;
        return dialogId == that.dialogId && userId == that.userId && mode == that.mode
                && command == that.command && TextUtils.equals(text, that.text);
    }

    @Override
    public int hashCode() {
        // Combines the same five fields that equals compares, so equal commands hash alike; a null
        // text adds 0, in line with TextUtils.equals treating two nulls as equal.
        int h = Long.hashCode(dialogId);
        h = h * 31 + Long.hashCode(userId);
        h = h * 31 + mode;
        h = h * 31 + command;
        return h * 31 + (text == null ? 0 : text.hashCode());
    }
}
