/*
 * Keeps a chat's draft message, meaning its attachments and text, in observable values, and stores
 * it per chat in a RecordIndex. The chat id is read from the SavedStateHandle under "chat_id". The
 * constructor restores an existing draft for that chat. sendMessage turns the stored draft into a
 * ChatManager send, and on success clears both the stored draft and the live values.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import java.util.ArrayList;
import java.util.Iterator;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatManager;

public class ChatAttachmentsViewModel extends CloseableStore {
    /**
     * Maps each chat id to its Record draft; this model reads, creates and removes the drafts
     * there.
     */
    public final RecordIndex draftStore;
    public final SavedStateHandle savedState;
    public final ChatManager chatService;
    public final Subscriptions<ArrayList<TokenPair>> attachments;
    public final Subscriptions<Boolean> hasAttachments;
    public final Subscriptions<String> text;
    public final Subscriptions sendingState;

    public ChatAttachmentsViewModel(
            @NonNull RecordIndex draftStore,
            @NonNull SavedStateHandle savedState,
            ChatManager chatService
    ) {
        this.draftStore = draftStore;
        this.savedState = savedState;
        this.chatService = chatService;

        Subscriptions<ArrayList<TokenPair>> attachments = new Subscriptions<>();
        this.attachments = attachments;
        // Starts as false; setAttachments keeps it matching whether the attachment list is empty.
        Subscriptions<Boolean> hasAttachments = new Subscriptions<>(false);
        this.hasAttachments = hasAttachments;
        Subscriptions<String> text = new Subscriptions<>();
        this.text = text;
        Subscriptions sendingState = new Subscriptions();
        this.sendingState = sendingState;
        // A draft is restored only when a chat id is present and the store already holds a draft
        // for it; a null draft text leaves the text value untouched.
        Long chatId = getChatId();
        if (chatId != null) {
            Record draft = (Record) draftStore.entries.get(chatId);
            if (draft != null) {
                setAttachments(draft.attachments);
                if (draft.text != null) {
                    text.setValue(draft.text);
                }
            }
        }
    }

    /**
     * A stored value of the wrong type is dropped from the saved state and read as null.
     */
    public final Long getChatId() {
        Object value = savedState.get("chat_id");
        if (value != null && !(value instanceof Long)) {
            savedState.remove("chat_id");
            return null;
        }
        return (Long) value;
    }

    public final Record getOrCreateDraft() {
        Long chatId = getChatId();
        // Unboxing needs a chat id in the saved state; if it is absent this line throws
        // NullPointerException.
        long chatId2 = chatId;
        Record draft = (Record) draftStore.entries.get(chatId2);
        if (draft == null) {
            // A new draft takes the current attachments and text values and is stored under the
            // chat id; an existing draft is returned unchanged.
            draft = new Record(attachments.getValue(), chatId2, text.getValue());
            draftStore.entries.put(chatId2, draft);
        }
        return (Record) draftStore.entries.get(chatId2);
    }

    /**
     * Sends only the stored draft, not the live values, and returns silently when the chat id, the
     * draft, the chat service or the chat dialog is missing.
     */
    public final void sendMessage() {
        Long chatId = getChatId();
        if (chatId == null) {
            return;
        }

        Record draft = (Record) draftStore.entries.get(chatId);
        if (draft == null) {
            return;
        }

        ChatManager chatService = this.chatService;
        if (chatService == null) {
            return;
        }

        ChatDialog chat = chatService.engine.dialogById(chatId);
        if (chat == null) {
            return;
        }

        ArrayList<Uri> attachmentsUri = new ArrayList<>();
        Iterator it2 = draft.attachments.iterator();
        while (it2.hasNext()) {
            TokenPair attachment = (TokenPair) it2.next();
            // Each attachment's name is parsed as a URI.
            attachmentsUri.add(Uri.parse(attachment.name));
        }

        String msg;
        String str = draft.text;
        if (str != null) {
            msg = str.trim();
        } else {
            msg = "";
        }
        // Example: no attachments and text "   " trims to "", so nothing is sent and the draft is
        // kept.
        if (attachmentsUri.isEmpty() && msg.isEmpty()) {
            return;
        }

        ChatMessage2 replyMessage = draft.reply;
        Long replyId = null;
        if (replyMessage != null) {
            replyId = replyMessage.id;
        }
        chatService.sendMessage(chat, msg, attachmentsUri, replyId);

        // Removing the draft and resetting both values happens only after a send, so the next
        // draft for this chat starts empty.
        draftStore.entries.remove(chatId);
        setAttachments(new ArrayList<>());
        text.setValue("");
    }


    public final void setAttachments(@NonNull ArrayList<TokenPair> attachments) {
        this.attachments.setValue(attachments);
        // Attachments are set before hasAttachments, so observers of the list see it before the
        // flag changes.
        hasAttachments.setValue(attachments.size() != 0);
    }
}
