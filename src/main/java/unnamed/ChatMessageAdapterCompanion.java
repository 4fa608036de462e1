/*
 * Drives DiffUtil in three steps. Identity is by id; sameBody then checks the parts only a full
 * bind can show; a Bundle payload then names the lighter parts that changed. areContentsTheSame
 * reuses getChangePayload, so an entry counts as unchanged only when its body matches and no
 * payload key is set.
 */
package unnamed;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Arrays;
import java.util.Objects;

/**
 * Compares the messages of the paged list: two entries are the same message when their ids match.
 * A changed message gets a Bundle payload whose keys name the parts to bind again, the keys
 * ChatMessageAdapter.onBindViewHolder reads; a change outside those parts gives no payload, so the
 * row is bound in full.
 */
public final class ChatMessageAdapterCompanion extends DiffUtil.ItemCallback<ChatMessage2> {
    public final byte kind;

    public ChatMessageAdapterCompanion(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean areItemsTheSame(ChatMessage2 oldItem, ChatMessage2 newItem) {
        return oldItem.id == newItem.id;
    }

    @Override
    public final boolean areContentsTheSame(ChatMessage2 oldItem, ChatMessage2 newItem) {
        // A differing body returns false without building a payload. A matching body still needs
        // no payload, e.g. a change in seenIcon alone makes the contents differ, with payload
        // SEEN_STATUS.
        return sameBody(oldItem, newItem) && getChangePayload(oldItem, newItem) == null;
    }

    @Override
    public final Object getChangePayload(ChatMessage2 oldItem, ChatMessage2 newItem) {
        if (!sameBody(oldItem, newItem)) {
            // Null makes RecyclerView bind the whole row again.
            return null;
        }
        Bundle bundle = new Bundle();
        boolean seenChanged = !Objects.equals(oldItem.seenIcon, newItem.seenIcon);
        boolean sendChanged = !Objects.equals(oldItem.sendIcon, newItem.sendIcon) || oldItem.sendColor != newItem.sendColor;
        // When both delivery icons change, they collapse into the single FLAGS key instead of two
        // keys.
        if (seenChanged && sendChanged) {
            bundle.putBoolean(MailListItemType.FLAGS.name(), true);
        } else if (seenChanged) {
            bundle.putBoolean(MailListItemType.SEEN_STATUS.name(), true);
        } else if (sendChanged) {
            bundle.putBoolean(MailListItemType.SEND_STATUS.name(), true);
        }
        // Compared by reference, so a new object with equal contents still sets the key.
        if (oldItem.enrich != newItem.enrich || oldItem.previewBitmap != newItem.previewBitmap) {
            bundle.putBoolean(MailListItemType.ENRICH_PREVIEW.name(), true);
        }
        // author is compared by reference, the name by equals and the colours by content.
        if (oldItem.author != newItem.author || !Objects.equals(oldItem.authorName, newItem.authorName)
                || !Arrays.equals(oldItem.authorColors, newItem.authorColors)) {
            bundle.putBoolean(MailListItemType.CHAT_USER.name(), true);
        }
        // The lists use List.equals, which rests on the attachments' own equals; the thumbnail is
        // compared by reference.
        if (!Objects.equals(oldItem.attachments, newItem.attachments) || !Objects.equals(oldItem.images, newItem.images)
                || !Objects.equals(oldItem.files, newItem.files) || oldItem.thumbnail != newItem.thumbnail) {
            bundle.putBoolean(MailListItemType.ATTACHMENT.name(), true);
        }
        // Null rather than an empty Bundle, which is what areContentsTheSame tests for.
        return bundle.isEmpty() ? null : bundle;
    }

    // The parts a payload cannot refresh: any change there rebinds the whole row.
    private static boolean sameBody(ChatMessage2 a, ChatMessage2 b) {
        // A missing quote becomes -1, so a null quote and a present one differ; quoted messages
        // count as equal whenever their ids match.
        long quoteA = a.quote != null ? a.quote.id : -1L;
        long quoteB = b.quote != null ? b.quote.id : -1L;
        return a.dialogId == b.dialogId && a.authorId == b.authorId && a.time == b.time && a.outgoing == b.outgoing
                && a.isServiceMessage == b.isServiceMessage && a.divider == b.divider && quoteA == quoteB
                && Objects.equals(a.text, b.text) && Objects.equals(a.title, b.title);
    }
}
