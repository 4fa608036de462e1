package net.syronix.channels;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.Identifiable;
import unnamed.StringMatchers;

/**
 * Push notification record. Every field is final, but the tag list may still be changed through
 * getTags.
 */
public class PushMessage implements Identifiable {
    /**
     * Message doesn't vibrate device.
     */
    public static final int VIBRATION_NEVER = 0;

    /**
     * Silent vibration mode.
     */
    public static final int VIBRATION_SILENT = 1;

    /**
     * Message always causes device vibration.
     */
    public static final int VIBRATION_ALWAYS = 2;

    /**
     * Message id.
     */
    public final long id;


    /**
     * Additional data for message (links etc).
     */
    @NonNull
    public final String payload;

    /**
     * Message category.
     */
    @NonNull
    private final String category;

    /**
     * Message author. The name which should appears in "author" field.
     */
    @NonNull
    private final String author;

    /**
     * Message creation time.
     */
    private final long time;

    private final boolean isNew;

    private final List<MessageTag> tags;

    public PushMessage(final long id,
                       @NonNull final String category,
                       @NonNull final String author,
                       @NonNull final String payload,
                       final long time,
                       final boolean isNew,
                       @Nullable final MessageTag[] tags) {
        this.id = id;
        this.category = category;
        this.author = author;
        this.payload = payload;
        this.time = time;
        this.isNew = isNew;

        if (tags == null) {
            this.tags = new ArrayList<>();
        } else {
            // Arrays.asList gives a fixed-size view backed by the caller's array. Adding to it
            // throws, while the empty list used for null tags accepts additions.
            this.tags = Arrays.asList(tags);
        }
    }

    @NonNull
    public String getAuthor() {
        return author;
    }

    /**
     * Get category of push notification.
     */
    public @NonNull
    String getCategory() {
        return category;
    }

    /**
     * Get group for push notification.
     */
    public @NonNull
    String getGroup() {
        String category = this.category;

        // Comparisons ignore case. Empty or listed categories are split per author, and any other
        // category is shared by all authors.
        if (category == null ||
                category.isEmpty() ||
                "Chat".equalsIgnoreCase(category) ||
                "Broker".equalsIgnoreCase(category) ||
                StringMatchers.isTerminalCategory(category) ||
                "Hosting Server".equalsIgnoreCase(category) ||
                "MQL5 Storage".equalsIgnoreCase(category) ||
                StringMatchers.isMql5Category(category)
        ) {
            // For example, author "X" with category "Chat" gives "X_Chat". An empty category gives
            // "X_".
            return this.author + "_" + this.category;
        }

        return category;
    }

    @Override
    public long getId() {
        return id;
    }

    @NonNull
    public String getPayload() {
        return payload;
    }

    public List<MessageTag> getTags() {
        // Returns the internal list, not a copy.
        return tags;
    }

    public long getTime() {
        return time;
    }

    /**
     * If this method returns {@code true} message should be bolded.
     *
     * @return {@code true} if message is new.
     */
    public boolean isNew() {
        return this.isNew;
    }
}
