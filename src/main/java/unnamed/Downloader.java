/*
 * A bundle of the five dependencies a chat attachment download needs. All of them are set once in
 * the constructor and exposed as public final fields.
 */
package unnamed;

import android.content.Context;

import net.syronix.channels.ChatManager;
import net.syronix.channels.DownloadDispatcher;

/**
 * What the paging of a chat's message list (CoroutineOwner kind 0, made by the activity's factory
 * for ChatMessageSender) downloads a chat's attachments with: the chat client, the attachment
 * image cache, the attachment store (ClickHandler2) and the "Chat Downloader" thread's dispatcher,
 * in the application context.
 */
public final class Downloader {
    public final Context context;
    public final ChatManager chatManager;
    public final AttachmentImageLoader imageLoader;
    public final ClickHandler2 storage;
    public final DownloadDispatcher dispatcher;

    /**
     * No argument is checked for null; each one is stored as passed.
     */
    public Downloader(Context context, ChatManager chatManager, AttachmentImageLoader imageLoader, ClickHandler2 storage, DownloadDispatcher dispatcher) {
        this.context = context;
        this.chatManager = chatManager;
        this.imageLoader = imageLoader;
        this.storage = storage;
        this.dispatcher = dispatcher;
    }
}
