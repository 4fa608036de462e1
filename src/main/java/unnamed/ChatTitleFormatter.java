/*
 * Static only, so the private constructor keeps it from being instantiated. The title is
 * displayText unchanged.
 */
package unnamed;

import net.syronix.channels.ChatDialog;

/**
 * The title a chat screen shows for a dialog.
 */
public final class ChatTitleFormatter {
    private ChatTitleFormatter() {
    }

    /**
     * The dialog's display text, or null without a dialog.
     */
    public static String format(ChatDialog dialog) {
        return dialog == null ? null : dialog.displayText();
    }
}
