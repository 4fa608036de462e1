/*
 * Gives the app chat operations on top of SocketChatEngine. Most actions fill a BaseCacheKey, or a
 * task wrapped as one, with a dialog id, a user id and a numeric command, and pass it to
 * sendCommand, which queues it on the ChatWorker. Other actions call engine native methods
 * directly. Transfers work by editing the engine's download and upload job lists under their own
 * monitors and publishing Publisher events. Avatars come from the cache or are queued for loading,
 * while miniatures are decoded in place and cached.
 */
package net.syronix.channels;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;

import net.syronix.finteza.Finteza;
import net.syronix.tools.Journal;

import unnamed.AttachmentImageLoader;
import unnamed.BaseCacheKey;
import unnamed.BitmapDecoder;
import unnamed.CacheEntryKey;
import unnamed.CachedBitmap;
import unnamed.CallbackRunnable;
import unnamed.Callback2;
import unnamed.ChatStorage;
import unnamed.ChatStore;
import unnamed.ChatTask;
import unnamed.ChatWorker;
import unnamed.ClickHandler2;
import unnamed.CommonUtils;
import unnamed.Clock;
import unnamed.ConnectionScope;
import unnamed.EventSubscriber;
import unnamed.ImageRequests;
import unnamed.MemoryCacheHolder;
import unnamed.MiniatureInfo;
import unnamed.SaveDialogTask;
import unnamed.StorageDirs;
import unnamed.TaskWrapper;
import unnamed.TerminalHelper;
import unnamed.TimedSession;
import unnamed.UnlockCallback;

public final class ChatManager {
    public final DownloadDispatcher downloadDispatcher;
    public final ClickHandler2 cacheStore;
    public final SocketChatEngine engine;
    public final ChatStore mediaCache;
    /**
     * Subscribed to event 1034 at the end of the constructor.
     */
    public final EventSubscriber eventListener = new EventSubscriber(this, (byte) 7);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final TerminalHelper analyticsTracker;
    public final AttachmentImageLoader chatStorage;
    public final Clock logSink;
    public final ChatWorker commandSender;

    public final ChatConnector connector;
    /**
     * The chat session: active from the app's start on.
     */
    public final Session session = new Session();
    /**
     * The chat's lifecycle: started by the app's start, and not paused then.
     */
    public final Lifecycle lifecycle = new Lifecycle();

    public static final class Session {
        public volatile boolean active;
    }

    public static final class Lifecycle {
        public volatile boolean started;
        public volatile boolean paused;
    }

    /**
     * Sets the static ImageRequests.manager to this instance, so the last manager constructed is
     * the one it holds. The language is applied before the databases are opened.
     */
    public ChatManager(SocketChatEngine socketChatEngine, TerminalHelper terminalHelper, DownloadDispatcher downloadDispatcher, ClickHandler2 clickHandler2, ChatStore chatStore, AttachmentImageLoader attachmentImageLoader, ChatWorker chatWorker, ConnectionScope connectionScope, Clock clock, ChatConnector chatConnector) {
        this.analyticsTracker = terminalHelper;
        this.downloadDispatcher = downloadDispatcher;
        this.cacheStore = clickHandler2;
        this.engine = socketChatEngine;
        this.mediaCache = chatStore;
        this.chatStorage = attachmentImageLoader;
        this.commandSender = chatWorker;
        this.logSink = clock;
        this.connector = chatConnector;
        ImageRequests.manager = this;
        applyLocale();
        StringBuilder path = StorageDirs.getConfigPath(connectionScope.context);
        String string = path != null ? path.toString() : null;

        // Without a config path the databases are skipped, but the event subscription still
        // happens.
        if (string == null) {
            Journal.add("Chat", "Can't initialize databases. Config path is null.");
        } else {
            // The names are appended with no separator, so the path must already end in one:
            // "/cfg/" gives "/cfg/chat.dat".
            String databaseFileName = string.concat("chat.dat");
            String databaseFileName2 = string.concat("dialogs.dat");
            String databaseFileName3 = string.concat("friends.dat");
            String databaseFileName4 = string.concat("miniatures.dat");
            try {
                Journal.add("Chat", socketChatEngine.baseInitialize(databaseFileName, databaseFileName2, databaseFileName3, databaseFileName4) ? "Databases have been initialized successfully." : "Databases initialization failed.");
            } catch (UnsatisfiedLinkError e) {
                Journal.add("Chat", "Can't initialize databases: " + e.getMessage());
            }
        }
        Publisher.subscribe(1034, this.eventListener);
    }

    /**
     * Unboxes a list of Long into a long[] in the same order; null gives null, and each element
     * must be a non-null Long.
     */
    public static long[] toLongArray(ArrayList arrayList) {
        if (arrayList != null) {
            long[] jArr = new long[arrayList.size()];
            for (int i = 0; i < arrayList.size(); i++) {
                jArr[i] = ((Long) arrayList.get(i)).longValue();
            }
            return jArr;
        }
        return null;
    }

    /**
     * Decodes the image twice: first only its bounds, then its pixels with a power-of-two sample
     * size so that neither side reaches 16384. Null inputs, unknown bounds or any exception give
     * null.
     */
    public static Bitmap decodeScaledBitmap(ContextWrapper contextWrapper, Uri uri) {
        if (contextWrapper == null || uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapDecoder.decode(uri, contextWrapper, options);
            int i = options.outWidth;
            int i2 = options.outHeight;

            if (i2 <= 0 || i <= 0) {
                return null;
            }

            // Raise the sample size until both sides fall below 16384 pixels
            int i3 = 1;
            // The sample size doubles per halving. For example, 20000x10000 halves once to
            // 10000x5000, giving 2.
            while (true) {
                if (i2 < 16384 && i < 16384) {
                    break;
                }
                // A side that halves to 0 ends the loop before doubling: for width 70000 and
                // height 1 the height hits 0 at once and the size stays 1. For 40000x1000 the
                // width goes 40000, 20000, 10000, giving 4.
                int i4 = i2 / 2;
                i /= 2;
                if (i4 == 0 || i == 0) {
                    break;
                }
                i3 *= 2;
                i2 = i4;
            }

            options.inSampleSize = i3;
            options.inJustDecodeBounds = false;
            return BitmapDecoder.decode(uri, contextWrapper, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Joins the URIs with commas and no trailing comma: [a, b] gives "a,b" and an empty list gives
     * "". Elements must be java.net.URI.
     */
    public static String joinUris(ArrayList arrayList) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arrayList.size(); i++) {
            sb.append(((URI) arrayList.get(i)).toString());
            if (i != arrayList.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Queues command 21 for this dialog and user; c is cast to a byte, so only its low 8 bits are
     * kept.
     */
    public final void sendDialogAction(ChatDialog dialog, ChatUser user, int c) {
        BaseCacheKey baseCacheKey = new BaseCacheKey();
        baseCacheKey.dialogId = dialog.id;
        baseCacheKey.userId = user.id;
        baseCacheKey.mode = (byte) c;
        baseCacheKey.command = 21;
        ChatManager.this.sendCommand(baseCacheKey);
    }

    /**
     * Runs engine work off the main thread, on the IO dispatcher's threads.
     */
    public final void post(Runnable task) {
        ExecutorsKt.asExecutor(Dispatchers.getIO()).execute(task);
    }

    /**
     * Every command in this class passes through here, wrapped tasks included.
     */
    public final void sendCommand(BaseCacheKey baseCacheKey) {
        this.commandSender.enqueue(baseCacheKey);
    }

    public final void cancelTransfer(long messageId) {
        SocketChatEngine socketChatEngine = this.engine;
        // A positive id looks only at downloads, and an id of 0 or below looks only at uploads.
        if (messageId > 0) {
            DownloadDispatcher downloadDispatcher = socketChatEngine.downloads;
            synchronized (downloadDispatcher.jobs) {
                for (int i = 0; i < downloadDispatcher.jobs.size(); i++) {
                    DownloadJob downloadJob = (DownloadJob) downloadDispatcher.jobs.get(i);
                    if (downloadJob.messageId == messageId) {
                        // The canceled download stays in the list, which lets downloadAttachment
                        // find it and clear the flag; event 1020/17/1 carries its output file.
                        downloadJob.canceled = true;
                        Publisher.publish(1020, 17, 1, downloadJob.output);
                        return;
                    }
                }
                return;
            }
        }
        synchronized (socketChatEngine.uploads) {
            for (int i2 = 0; i2 < socketChatEngine.uploads.size(); i2++) {
                UploadJob uploadJob = (UploadJob) socketChatEngine.uploads.get(i2);
                if (uploadJob.messageId == messageId) {
                    uploadJob.canceled = true;
                    // An upload is removed at once as well as flagged, and its event carries no
                    // file.
                    socketChatEngine.uploads.remove(uploadJob);
                    Publisher.publish(1020, 17, 1, null);
                    return;
                }
            }
        }
    }

    /**
     * Resaves the dialog's current fields unchanged. The two update methods differ only in
     * saveDialog's fifth flag: true here and false in updateDialogVisibly. An unknown id does
     * nothing.
     */
    public final void updateDialogSilently(long j) {
        ChatDialog dialogById = this.engine.dialogById(j);
        if (dialogById != null) {
            saveDialog(j, dialogById.name, dialogById.isPublic(), dialogById.isLimited(), true, dialogById.description, dialogById.links, dialogById.inviteLink, dialogById.language);
        }
    }

    public final void updateDialogVisibly(long j) {
        ChatDialog dialogById = this.engine.dialogById(j);
        if (dialogById != null) {
            saveDialog(j, dialogById.name, dialogById.isPublic(), dialogById.isLimited(), false, dialogById.description, dialogById.links, dialogById.inviteLink, dialogById.language);
        }
    }

    /**
     * True means the SaveDialogTask was queued, not that it was saved. An empty name or an id of 0
     * or below returns false.
     */
    public final boolean saveDialog(long j, String str, boolean z, boolean z2, boolean z3, String str2, String str3, String str4, int i) {
        if (TextUtils.isEmpty(str) || j <= 0) {
            return false;
        }
        SaveDialogTask saveDialogTask = new SaveDialogTask(this, j, str, z, z2, z3, str2, str3, str4, i);
        sendCommand(new TaskWrapper(saveDialogTask));
        return true;
    }

    public final ChatDialog getDialog(long dialogId) {
        return this.engine.dialogById(dialogId);
    }

    public final long getCurrentUserId() {
        return this.engine.currentUserId();
    }

    /** Requests the dialog's member list; it comes as a chat event. */
    public final void requestUsers(long dialogId) {
        BaseCacheKey baseCacheKey = new BaseCacheKey();
        baseCacheKey.dialogId = dialogId;
        baseCacheKey.command = 20;
        sendCommand(baseCacheKey);
    }

    public final String currentUserLogin() {
        ChatUser currentUserRecord = this.engine.currentUserRecord();
        if (currentUserRecord == null) {
            return null;
        }
        return currentUserRecord.login;
    }

    /**
     * Returns a new ChatUser built from the record's id, login, name, avatar and flags, or null
     * when no user record exists.
     */
    public final ChatUser currentUserCopy() {
        ChatUser currentUserRecord = this.engine.currentUserRecord();
        if (currentUserRecord == null) {
            return null;
        }
        return new ChatUser(currentUserRecord.id, currentUserRecord.login, currentUserRecord.name, currentUserRecord.avatar, currentUserRecord.flags);
    }

    public final boolean leaveDialog(ChatDialog chatDialog) {
        if (chatDialog == null) {
            return false;
        }
        BaseCacheKey baseCacheKey = new BaseCacheKey();
        baseCacheKey.dialogId = chatDialog.id;
        // Command 14 with only the dialog id; removeUserFromDialog sends the same command with a
        // user id added.
        baseCacheKey.command = 14;
        sendCommand(baseCacheKey);
        return true;
    }

    public final void removeUserFromDialog(ChatDialog chatDialog, ChatUser user) {
        // The dialog isn't checked for null, so it must be non-null; a null user sends nothing.
        if (user == null) {
            return;
        }
        BaseCacheKey baseCacheKey = new BaseCacheKey();
        baseCacheKey.dialogId = chatDialog.id;
        baseCacheKey.userId = user.id;
        baseCacheKey.command = 14;
        sendCommand(baseCacheKey);
    }

    /**
     * Mutes or unmutes the dialog and hands the outcome to the callback: status 2 with the dialog
     * when the core took the change, status 3 when it refused it.
     */
    public final void setMuted(ChatDialog dialog, boolean muted, unnamed.Callback3 callback) {
        boolean done = this.engine.nativeDialogMute(dialog.id, muted);
        callback.onResult(new unnamed.StatusMessage(done ? 2 : 3, dialog));
    }

    public final void setDialogFlag(ChatDialog chatDialog, long j) {
        // A current user id of 0 means no one is logged in, and the flag change is dropped.
        if (this.engine.currentUserId() == 0) {
            return;
        }
        ChatTask chatTask = new ChatTask(this, chatDialog, j, (byte) 0);
        sendCommand(new TaskWrapper(chatTask));
    }

    public final void markDialogRead(ChatDialog chatDialog) {
        String str;
        if (chatDialog == null) {
            return;
        }
        // Analytics fire only when something was unread, and the event name follows the type: 2
        // group, 3 channel, any other plain.
        if (chatDialog.unreadCount > 0) {
            short c = chatDialog.type;
            str = c != 2 ? c != 3 ? "Chat Message Read" : "Chat Channel Message Read" : "Chat Group Message Read";
            HashMap values = new HashMap();

            this.analyticsTracker.getClass();
            Finteza.logEvent(str, values);
        }
        // The follow-up task is queued only when the core accepted the mark as read.
        if (this.engine.nativeDialogMarkAsReaded(chatDialog.id, true)) {
            CallbackRunnable callbackRunnable = new CallbackRunnable(this, chatDialog, (byte) 18);
            sendCommand(new TaskWrapper(callbackRunnable));
        }
    }

    public final void requestDialogInfo(ChatDialog chatDialog, boolean z, Callback2 callback2) {
        // With no callback nobody would get the answer, so no request is sent; the dialog must be
        // non-null.
        if (callback2 == null) {
            return;
        }
        sendCommand(new TimedSession(chatDialog.id, z, callback2));
    }

    public final void downloadAttachment(long j, int i, File file) {
        SocketChatEngine socketChatEngine = this.engine;
        socketChatEngine.getClass();
        DownloadJob downloadJob = new DownloadJob();
        downloadJob.output = file;
        downloadJob.messageId = j;
        downloadJob.size = i;
        downloadJob.internalUse = false;
        String path = CommonUtils.builder(ChatStorage.tempDirectory()).append(downloadJob.getFileName()).toString();
        // The count starts at the temp file's current length, e.g. 4096 when that many bytes are
        // already there, and 0 when the file doesn't exist.
        downloadJob.readed = (int) new File(path).length();
        DownloadDispatcher downloadDispatcher = socketChatEngine.downloads;
        synchronized (downloadDispatcher.jobs) {
            for (int k = 0; k < downloadDispatcher.jobs.size(); k++) {
                DownloadJob queuedJob = (DownloadJob) downloadDispatcher.jobs.get(k);
                if (queuedJob.messageId == downloadJob.messageId) {
                    // Already queued: only resume it when it was canceled
                    if (downloadJob.internalUse && downloadJob.exec == null) {
                        return;
                    }
                    // A queued job that isn't canceled is left as it is when the new job has no
                    // exec; otherwise it is reactivated and the worker woken.
                    if (!queuedJob.canceled && downloadJob.exec == null) {
                        return;
                    }
                    queuedJob.canceled = false;
                    Thread thread = downloadDispatcher.downloadThread;
                    if (thread == null || !thread.isAlive()) {
                        downloadDispatcher.startWorker();
                    }
                    // notify must be called while holding jobs, which is why it sits inside the
                    // block; it wakes a thread waiting on that list, if any.
                    downloadDispatcher.jobs.notify();
                    Publisher.publish(1020, 17, 0);
                    return;
                }
            }
            // A new job goes to the front of the list, and the worker is restarted when its thread
            // is missing or has died.
            downloadDispatcher.jobs.add(0, downloadJob);
            Thread thread = downloadDispatcher.downloadThread;
            if (thread == null || !thread.isAlive()) {
                downloadDispatcher.startWorker();
            }
            downloadDispatcher.jobs.notify();
        }
        Publisher.publish(1020, 17, 0);
    }


    public final Bitmap loadDialogAvatar(ChatDialog chatDialog, boolean z) {
        // No avatar URL and no hash means there is nothing to load.
        if (chatDialog == null || (TextUtils.isEmpty(chatDialog.avatar) && chatDialog.avatarHash == null)) {
            return null;
        }
        return loadAvatarBitmap(chatDialog.id, chatDialog.avatar, chatDialog.avatarHash, z);
    }

    public final ArrayList getBannedUsers() {
        SocketChatEngine socketChatEngine = this.engine;
        socketChatEngine.getClass();
        ArrayList<ChatUser> arrayList = new ArrayList<>();
        // The native call fills a new list on each call.
        socketChatEngine.nativeGetBannedUsers(arrayList);
        return arrayList;
    }

    public final MiniatureInfo loadMiniature(MessageAttachment messageAttachment) {
        // Attachments that aren't images have no miniature.
        if (messageAttachment == null || !messageAttachment.isImage()) {
            return null;
        }
        SocketChatEngine socketChatEngine = this.engine;
        synchronized (socketChatEngine.miniatureCache) {
            // Entries are keyed by attachment id and looked up under the cache's lock, so the
            // native fetch runs only for an id that isn't cached.
            MiniatureInfo entry = socketChatEngine.miniatureCache.getEntry(messageAttachment.getId());
            if (entry == null) {
                int[] iArr = new int[2];
                // iArr receives the width and height from the core.
                byte[] nativeMiniature = socketChatEngine.nativeMiniature(1, messageAttachment.getFileHash(), iArr);
                entry = new MiniatureInfo();
                messageAttachment.getId();

                Bitmap bitmap = null;
                if (nativeMiniature != null) {
                    // Without bytes the bitmap stays null, but the entry is still cached with its
                    // sizes.
                    bitmap = BitmapFactory.decodeByteArray(nativeMiniature, 0, nativeMiniature.length);
                }

                entry.bitmap = bitmap;
                entry.bitmap = SocketChatEngine.normalizeBitmap(bitmap);
                entry.width = iArr[0];
                entry.height = iArr[1];
                MemoryCacheHolder memoryCacheHolder = socketChatEngine.miniatureCache;
                long id2 = messageAttachment.getId();
                memoryCacheHolder.entries.put(id2, entry);
            }
            // Availability is read again from attachmentIndex on every call, whether the entry was
            // cached or not.
            entry.available = socketChatEngine.attachmentIndex.get(Long.valueOf(messageAttachment.getId())) != null;
            return entry;
        }
    }

    public final Bitmap loadAvatarBitmap(long j, String str, byte[] bArr, boolean z) {
        if (TextUtils.isEmpty(str) && bArr == null) {
            return null;
        }
        // A cache entry whose bitmap is null counts as a miss.
        CachedBitmap c = this.mediaCache.getAvatar(str, z, bArr);
        if (c != null) {
            Bitmap bitmap = c.bitmap;
            if (bitmap != null) {
                return bitmap;
            }
        }
        // On a miss the load is queued with the id, URL and hash, and null is returned for now.
        sendCommand(new CacheEntryKey(j, str, bArr));
        return null;
    }

    /**
     * Maps the engine state to a status: 1 gives 3; 0, 2 and 3 give 1 with an engine token and 2
     * without; any other state gives 2. For example, state 2 with a token returns 1.
     */
    public final int getConnectionStatus() {
        currentUserLogin();
        SocketChatEngine socketChatEngine = this.engine;
        socketChatEngine.getClass();
        int state = ConnectionState.getState();
        if (state != 0) {
            if (state != 1) {
                if (state != 2 && state != 3) {
                    return 2;
                }
            } else {
                return 3;
            }
        }
        if (socketChatEngine.hasToken()) {
            return 1;
        }
        return 2;
    }

    public final void requestUserInfo(ChatUser user) {
        if (user == null) {
            return;
        }
        BaseCacheKey baseCacheKey = new BaseCacheKey();
        baseCacheKey.userId = user.id;
        // Command 13 asks for this user's details.
        baseCacheKey.command = 13;
        sendCommand(baseCacheKey);
    }

    public final boolean sendMessage(ChatDialog dialog, String content, ArrayList messages, Long resend) {
        // Returns false without a dialog or without a logged-in user (id 0).
        if (dialog == null || this.engine.currentUserId() == 0) {
            return false;
        }

        if (messages == null)
            messages = new ArrayList();

        short type = dialog.type;
        boolean z = messages.isEmpty();

        String eventName = type != 2 ? type != 3 ? "Chat Message Sent" : "Chat Channel Message Sent" : "Chat Group Message Sent";

        HashMap params = new HashMap();
        params.put("unit", "msg");
        // Analytics mark the message as media when it has at least one attachment.
        params.put("value", !z ? "media" : "text");
        this.analyticsTracker.getClass();
        Finteza.logEvent(eventName, params);

        // One timestamp links every attachment to the text post.
        long resendTime = System.currentTimeMillis();
        long[] sizes = new long[messages.size()];
        boolean allUploaded = true;
        for (int i = 0; i < messages.size(); i++) {
            // 0 only for the last attachment of a message without text
            int hasFollowing = TextUtils.isEmpty(content) && i >= messages.size() - 1 ? 0 : 1;
            long ulJobId = this.engine.enqueueAttachment(resendTime, dialog.id, (Uri) messages.get(i), hasFollowing);
            sizes[i] = ulJobId;
            // Stays true only while every returned id is below -1: ids -5 and -3 keep it true, and
            // a 0 clears it. With no attachments it stays true, so a text-only message can post.
            allUploaded &= ulJobId < -1;
        }
        if (TextUtils.isEmpty(content)) {
            // Without text the call succeeds only if there were attachments and all passed the
            // check; empty text with no attachments returns false.
            return allUploaded && !messages.isEmpty();
        }
        else if (!allUploaded || TextUtils.isEmpty(content) || this.engine.currentUserId() == 0) {
            return false;
        }

        BaseCacheKey baseCacheKey = new BaseCacheKey();
        baseCacheKey.text = content;
        baseCacheKey.dialogId = dialog.id;
        baseCacheKey.command = 6;
        long l = 0;
        if (resend != null) {
            l = resend;
        }

        SocketChatEngine socketChatEngine = this.engine;
        // The post goes to the core with the attachment ids and the resend id (0 when not
        // resending) before command 6 is queued.
        socketChatEngine.nativePostMessage(resendTime, baseCacheKey.dialogId, baseCacheKey.text, sizes, l);

        sendCommand(baseCacheKey);
        return true;
    }

    public final void uploadAvatar(long userId, Bitmap bitmap) {
        SocketChatEngine socketChatEngine = this.engine;
        byte[] bArr = null;
        if (bitmap != null) {
            try {
                // The bitmap is compressed to PNG bytes; a null bitmap, a failed compress or an
                // IOException leaves the bytes null, and the upload is still queued.
                try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                    if (bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream)) {
                        bArr = byteArrayOutputStream.toByteArray();
                    }
                }

            } catch (IOException ignored) {
                bArr = null;
            }
        }
        // The user id is marked pending and event 1020/0/1 published while holding the set's lock,
        // before the upload job is submitted.
        synchronized (socketChatEngine.pendingUploads) {
            socketChatEngine.pendingUploads.add(userId);
            Publisher.publish(1020, 0, 1, null);
        }
        ChatTask userAvatarRunnable = new ChatTask(socketChatEngine, userId, bArr);
        UploadJob uploadJob = new UploadJob();
        uploadJob.exec = userAvatarRunnable;
        socketChatEngine.submitUpload(uploadJob);
    }

    public final void applyLocale() {
        // Passes the default locale's language code, e.g. "en"; a missing native library is
        // written to the journal instead of thrown.
        Locale locale = Locale.getDefault();
        try {
            this.engine.nativeSetLanguage(locale.getLanguage());
        } catch (UnsatisfiedLinkError e) {
            Clock clock = this.logSink;
            String message = "Can't set chat language: " + e.getMessage();
            clock.getClass();
            Journal.add("Chat", message);
        }
    }

    public final void joinDialog(ChatDialog dialog) {
        ChatUser loginCopy = currentUserCopy();
        // Only dialogs with permissions 0 are joined, and only by a logged-in user. The event name
        // is set for type 2 (group) and type 3 (channel).
        if (dialog != null && dialog.permissions == 0 && loginCopy != null) {
            UnlockCallback unlockCallback = new UnlockCallback(this, dialog, (byte) 16, false);
            sendCommand(new TaskWrapper(unlockCallback));
            short type = dialog.type;
            String eventName = type != 2 ? type != 3 ? null : "Chat Channel Join" : "Chat Group Join";
            HashMap params = new HashMap();
            this.analyticsTracker.getClass();
            Finteza.logEvent(eventName, params);
        }
    }
}
