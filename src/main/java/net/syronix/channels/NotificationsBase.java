package net.syronix.channels;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import unnamed.CategoryItem;

/**
 * Java front end to the native notification database. Apart from initialize, every call throws
 * UnsatisfiedLinkError when the native library is missing.
 */
public class NotificationsBase {

    private static NotificationsBase instance;

    /** The one notification base of the process; the app component provides the same one. */
    public static synchronized NotificationsBase getInstance() {
        if (instance == null) {
            instance = new NotificationsBase();
        }
        return instance;
    }

    /**
     * Receives the full file path, not the directory that initialize is given.
     */
    private native boolean baseInitialize(@NonNull final String path);

    private native void baseShutdown();

    /**
     * Create or open notification base.
     *
     * @param path path to the directory of the notification database file.
     * @return {@code true} if base created or opened successfully.
     */
    public final boolean initialize(final String path) {
        try {
            // The null check throws inside the try, but only UnsatisfiedLinkError is caught. A
            // null path therefore reaches the caller as NullPointerException.
            if (path == null) {
                throw new NullPointerException("Notification base path can't be null.");
            }

            // Plain concatenation, so the path must end with a separator. "/data/x/" gives
            // "/data/x/messages.dat", while "/data/x" gives "/data/xmessages.dat".
            String dbPath = path + "messages.dat";
            return baseInitialize(dbPath);
        } catch (final UnsatisfiedLinkError err) {
            // Native library is not available
        }

        // A missing native library and a failed open both return false here.
        return false;
    }

    /**
     * Shutdown notification base.
     */
    public final void shutdown() {
        // Not guarded like initialize. Throws UnsatisfiedLinkError if the native library is
        // missing.
        baseShutdown();
    }

    /**
     * Return all groups.
     *
     * @return an array of available {@link PushDialogItem}.
     */
    public native PushDialogItem[] getAllGroups();

    /**
     * Returns group by its id.
     *
     * @return {@link PushDialogItem} for the given id.
     */
    @Nullable
    public native PushDialogItem getGroup(@NonNull final String id);

    /**
     * Marks all messages with specified category as read.
     *
     * @param categoryId a category name.
     */
    public final native void markCategoryAsRead(@NonNull final String categoryId);

    /**
     * Marks message as read.
     *
     * @param id id of message to mark as read.
     */
    public native void markMessageAsRead(final long id);

    /**
     * Add message to the push notification base.
     *
     * @param id       Message id
     * @param time     Message creation time.
     * @param group    Message group.
     * @param author   Author of the message.
     * @param text     Message text.
     * @return true if message was added to the base.
     */
    public final native boolean add(final long id,
                                    final long time,
                                    @NonNull final String group,
                                    @NonNull final String author,
                                    @NonNull final String text);

    /**
     * Set notification's enrichment data for further presentation.
     */
    public native boolean addEnrichment(final long id,
                                        @NonNull final String group,
                                        @NonNull final String author,
                                        @NonNull final String previewUrl,
                                        @NonNull final String previewText,
                                        @NonNull final String text,
                                        @NonNull final byte[] tags,
                                        final int vibrate,
                                        final int ttl);

    /**
     * Deletes message from the base.
     *
     * @param id Message id
     * @return true if message was deleted.
     */
    public final native boolean delete(final long id);

    /**
     * Deletes all messages from notification base.
     */
    public final native void deleteAll();

    /**
     * Takes a group id, the same kind of id as getCountInGroup and getUnreadCount.
     */
    public final native void deleteAllInGroup(@NonNull final String groupId);

    /**
     * Filter messages by given author.
     *
     * @param author Author to filter messages by.
     */
    public final native void filter(@Nullable final String author);

    /**
     * Retrieves the number of messages matched applied filters.
     *
     * @return number of messages matched applied filters.
     */
    public final native int filteredCount();

    /**
     * Retrieves number of messages in the specified group.
     *
     * @param groupId Group ID.
     * @return Number of messages in the group.
     */
    public final native int getCountInGroup(@NonNull final String groupId);

    /**
     * Retrieves message from the base by message id.
     *
     * @param id Message id.
     * @return Message by id.
     */
    @Nullable
    public final native PushMessage getById(final long id);

    /**
     * Retrieves a message by its position.
     *
     * @param index  Index of the message.
     * @param author Author to fetch message by.
     * @return Message at the given position.
     */
    @Nullable
    public final native PushMessage getByPosition(final int index, @Nullable final String author);

    /**
     * Retrieves a message from the filter set by its index.
     *
     * @param index Index of the message.
     * @return Message at the given index.
     */
    @Nullable
    public final native PushMessage getFiltered(final int index);

    /**
     * Return last message in specified category.
     *
     * @param author Category to search last message in.
     * @return last message for category.
     */
    @Nullable
    public final native PushMessage getLastMessage(@Nullable final String author);

    /**
     * Retrieves count of unread notifications.
     *
     * @param groupId Group ID.
     * @return count of unread messages.
     */
    public final native int getUnreadCount(@NonNull final String groupId);

    /**
     * Searches group headers by provided search string.
     *
     * @param searchString string to search.
     * @param results      List to transfer search result.
     * @return {@code true} if search was successful.
     */
    public native boolean searchGroups(@NonNull final String searchString, @NonNull List<PushDialogItem> results);

    /**
     * Search for text in notification messages.
     *
     * @param searchString string to search.
     * @param results      List to transfer search result.
     * @return {@code true} if search was successful.
     */
    public native boolean searchMessages(@NonNull final String searchString, @NonNull List<PushDialogItem> results);

    /**
     * Returns total message count.
     *
     * @return Total number of messages in database.
     */
    public final native int total();

    /**
     * The messages of a numbered category (see CategoryItem), in store order, read through the
     * unfiltered positions.
     */
    private List<PushMessage> categoryMessages(final int category) {
        final List<PushMessage> messages = new ArrayList<>();
        final int count = total();
        for (int i = 0; i < count; i++) {
            final PushMessage message = getByPosition(i, null);
            if (message != null && CategoryItem.of(message.getCategory()) == category)
                messages.add(message);
        }
        return messages;
    }

    /** Number of messages in the numbered category. */
    public final int totalCategory(final int category) {
        return categoryMessages(category).size();
    }

    /** Number of unread messages in the numbered category. */
    public final int unread(final int category) {
        int unread = 0;
        for (final PushMessage message : categoryMessages(category))
            if (message.isNew())
                unread++;
        return unread;
    }

    /** The message at the index among the numbered category's messages; null when out of range. */
    @Nullable
    public final PushMessage getByPosition(final int index, final int category) {
        final List<PushMessage> messages = categoryMessages(category);
        return index < 0 || index >= messages.size() ? null : messages.get(index);
    }

    /** Marks every message of the numbered category as read. */
    public final void markReadCategory(final int category) {
        for (final PushMessage message : categoryMessages(category))
            markMessageAsRead(message.id);
    }

    /** Deletes every message of the numbered category. */
    public final void deleteAll(final int category) {
        for (final PushMessage message : categoryMessages(category))
            delete(message.id);
    }
}
