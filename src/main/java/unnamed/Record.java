/*
 * Holds one dialog's draft. The dialog id and the attachment list reference are fixed, while text,
 * reply and forward can be replaced as the user edits.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The unsent message of one dialog (a draft): the typed text, the attachments (TokenPair with the
 * file's uri as name), and the message it replies to or forwards. Drafts are kept by dialog id in
 * RecordIndex while the user moves between dialogs.
 */
public final class Record {
    public final long dialogId;
    public final ArrayList<TokenPair> attachments;
    public String text;
    /** The quoted message; null when the draft quotes nothing. */
    public ChatMessage2 reply;
    /** The message to forward; null when the draft forwards nothing. */
    public ChatMessage2 forward;

    public Record(List<TokenPair> attachments, long dialogId, String text) {
        // The given list is copied, so later changes to the caller's list do not reach the draft.
        // A null list becomes an empty one, so attachments is never null.
        this.attachments = attachments == null ? new ArrayList<>() : new ArrayList<>(attachments);
        this.dialogId = dialogId;
        this.text = text;
    }
}
