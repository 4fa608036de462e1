/*
 * Static only. The null test comes first, so no field of a missing dialog is read.
 */
package unnamed;

import net.syronix.channels.ChatDialog;

/**
 * Checks on a dialog's type, flags and permissions that decide what the chat screen offers.
 */
public final class ChatTypeChecks {
    private ChatTypeChecks() {
    }

    /**
     * True when the user may write to the dialog: it exists, grants some permission, is not
     * closed and is not a private dialog (type 1) with a system user.
     */
    public static boolean isWritable(ChatDialog dialog) {
        if (dialog == null || dialog.permissions <= 0 || dialog.isClosed()) {
            return false;
        }
        // A system user blocks writing only in type 1 dialogs; other types stay writable.
        return !(dialog.isMql5SystemUser() && dialog.type == 1);
    }
}
