/*
 * All fields are final and captured at construction, so the task saves the values as they were
 * when it was made, not when it runs. run calls the engine's save once and, unless silent,
 * publishes one event.
 */
package unnamed;

import net.syronix.channels.ChatManager;
import net.syronix.channels.Publisher;

/**
 * Saves a dialog's properties on the chat server, on the chat worker's thread. Unless silent, the
 * screens are told the result: event 1 with result 0 and the dialog's id, or -1 on failure.
 */
public final class SaveDialogTask implements Runnable {
    public final ChatManager manager;
    public final long dialogId;
    public final String name;
    public final boolean isPublic;
    public final boolean isLimited;
    public final boolean silent;
    public final String description;
    public final String links;
    public final String inviteLink;
    public final int language;

    public SaveDialogTask(ChatManager manager, long dialogId, String name, boolean isPublic, boolean isLimited, boolean silent,
                          String description, String links, String inviteLink, int language) {
        this.manager = manager;
        this.dialogId = dialogId;
        this.name = name;
        this.isPublic = isPublic;
        this.isLimited = isLimited;
        this.silent = silent;
        this.description = description;
        this.links = links;
        this.inviteLink = inviteLink;
        this.language = language;
    }

    @Override
    public void run() {
        // The boolean from the engine is the only outcome read, and nothing is retried on false.
        boolean saved = this.manager.engine.nativeDialogSave(this.dialogId, this.name, this.isPublic, this.isLimited,
                this.description, this.links, this.inviteLink, this.language);
        if (!this.silent) {
            // The id is boxed as a Long for the event payload, e.g. a failed save of dialog 42
            // publishes (1020, 1, -1, 42).
            Publisher.publish(1020, 1, saved ? 0 : -1, Long.valueOf(this.dialogId));
        }
    }
}
