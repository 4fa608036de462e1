/*
 * Keeps one LiveData state for ChatDetailsEditSheet as a small state machine. updateDetails moves
 * it between unchanged and changed, save moves it to saving or straight to failed, and only the
 * two listeners leave saving, for saved or failed. While a save is awaited, edits are ignored;
 * outside it, both listeners do nothing. dialog and originalDetails are read at each call, and a
 * null dialog fails every save.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Objects;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatManager;

/**
 * The model of ChatDetailsEditSheet: the dialog being edited, the details as the sheet first
 * showed them (a ListEntry: key the title, label the description, detail the links, extra the
 * invite link, selected the limited flag, enabled the public flag, count the language code, icon
 * the avatar), and state, which the sheet observes. The sheet subscribes the two listeners to the
 * chat events while it is started: a save's answer comes as event 1020 of kind 1 with the
 * dialog's id (result 0 on success), a server error as event 1041.
 */
public final class ChatDialogController extends ViewModel {
    /** The edited details equal the first ones; nothing to save. */
    public static final int STATE_UNCHANGED = 0;
    /** The edited details differ from the first ones. */
    public static final int STATE_CHANGED = 1;
    /** A save was queued and its answer is awaited. */
    public static final int STATE_SAVING = 2;
    /**
     * Reached only from STATE_SAVING, when this dialog's answer carries result 0.
     */
    public static final int STATE_SAVED = 3;
    /**
     * Reached from save when queuing fails, or from STATE_SAVING on a nonzero result or a server
     * error.
     */
    public static final int STATE_FAILED = 4;

    public final ChatManager chatManager;
    public final MutableLiveData<Integer> state = new MutableLiveData<>(STATE_UNCHANGED);
    public ChatDialog dialog;
    public ListEntry originalDetails;

    public final IndexedCallback dialogEventListener = (item, kind, result) -> {
        ChatDialog dialog = this.dialog;
        Integer current = this.state.getValue();
        // Only the answer to this dialog's save counts, and only while one is awaited.
        if (kind == 1 && dialog != null && item instanceof Long && (Long) item == dialog.id
                && current != null && current == STATE_SAVING) {
            // Any nonzero result, e.g. 3, counts as a failed save.
            this.state.setValue(result == 0 ? STATE_SAVED : STATE_FAILED);
        }
    };

    /**
     * Any server error while a save is awaited fails it, whatever its item and kind.
     */
    public final IndexedCallback resultEventListener = (item, kind, result) -> {
        Integer current = this.state.getValue();
        if (current != null && current == STATE_SAVING) {
            this.state.setValue(STATE_FAILED);
        }
    };

    public ChatDialogController(ChatManager chatManager) {
        this.chatManager = chatManager;
    }

    /**
     * Called on every edit: tells whether the details now differ from the first ones. Ignored
     * while a save is awaited.
     */
    public final void updateDetails(ListEntry details) {
        Integer current = this.state.getValue();
        if (current != null && current == STATE_SAVING) {
            return;
        }
        // ListEntry.equals decides, so undoing every edit returns the state to STATE_UNCHANGED.
        this.state.setValue(Objects.equals(details, this.originalDetails) ? STATE_UNCHANGED : STATE_CHANGED);
    }

    /**
     * Queues the dialog's new properties, and a changed avatar, on the chat server. The chat
     * manager refuses an empty title, which fails the save at once.
     */
    public final void save(ListEntry details) {
        ChatDialog dialog = this.dialog;
        // The entry goes to saveDialog by position: title, public flag, limited flag, a fixed
        // false, description, links, invite link, then language code.
        if (dialog == null || !this.chatManager.saveDialog(dialog.id, details.key, details.enabled, details.selected, false,
                details.label, details.detail, details.extra, details.count)) {
            this.state.setValue(STATE_FAILED);
            return;
        }
        ListEntry original = this.originalDetails;
        // Icons are compared by reference: a different object is uploaded even if it looks the
        // same, and a null icon never is.
        if (details.icon != null && (original == null || details.icon != original.icon)) {
            this.chatManager.uploadAvatar(dialog.id, details.icon);
        }
        this.state.setValue(STATE_SAVING);
    }
}
