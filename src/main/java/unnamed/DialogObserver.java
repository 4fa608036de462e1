/*
 * Routes value-change events to a message sender by kind. It either reloads the sender's current
 * dialog, or clears the sender's dialog id when the engine finds no dialog for it.
 */
package unnamed;

/**
 * Publisher listener of a ChatMessageSender for dialog events. Kind 0 refreshes the sender's cached
 * dialog; any other kind drops the draft of the current dialog once the dialog is gone.
 */
public final class DialogObserver implements IndexedCallback {
    public final ChatMessageSender sender;
    public final byte kind;

    public DialogObserver(ChatMessageSender sender, byte kind) {
        this.sender = sender;
        this.kind = kind;
    }

    @Override
    public final void onValueChanged(Object item, int first, int second) {
        ChatMessageSender sender = this.sender;
        if (this.kind == 0) {
            // Both branches ignore the event's item and indexes; only the sender is consulted.
            sender.currentDialog();
            return;
        }
        long id = sender.getDialogId();
        // The id is read once, so the same id is both looked up and cleared.
        if (sender.getChatManager().engine.dialogById(id) == null) {
            sender.clear(id);
        }
    }
}
