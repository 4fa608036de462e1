/*
 * Wraps the native chat engine: most methods are native calls for the session, users, dialogs and
 * messages, while the Java side runs uploads and holds shared caches. submitUpload appends a job
 * to the uploads vector and starts a single worker thread when none is alive. runUploads drains
 * that queue in order and clears the thread field when it finds the queue empty. Every read or
 * change of the queue and of uploadThread in this class happens under the uploads lock, so a
 * submit either sees the running worker or starts a new one. The caches and the download
 * dispatcher come in through the constructor.
 */
package net.syronix.channels;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import net.syronix.tools.Settings;

import unnamed.ChatRepository;
import unnamed.ChatStore;
import unnamed.ClickHandler2;
import unnamed.MemoryCacheHolder;

/**
 * Client side of the chat engine. The dialogs, users and messages live in the native engine, which
 * also holds the connection to the chat server; this class keeps the transfer queues and caches
 * the Java side shares with it.
 */
public final class SocketChatEngine implements ChatRepository {

    /**
     * An access point of the chat server. Its address is built from the id; ping is the measured
     * round trip, Integer.MAX_VALUE while unreachable or not measured.
     */
    public static final class Server implements Serializable {
        private static final long serialVersionUID = 1L;

        public int id = 1;
        /**
         * Integer.MAX_VALUE is the largest int, so an unmeasured server never has a lower ping
         * than a measured one.
         */
        public int ping = Integer.MAX_VALUE;

        @Override
        public String toString() {
            // The id goes between the fixed prefix and the domain, and the port is always 443;
            // with the default id 1 the host starts with msg1.
            return "msg" + id + ".community.example:443";
        }
    }

    public final DownloadDispatcher downloads;
    public final ClickHandler2 pathProvider;
    public final ChatStore avatarCache;
    public final MemoryCacheHolder miniatureCache;
    public final MemoryCacheHolder pendingRequests;
    // Attachment id to the local file of an attachment that has been downloaded or sent.
    public final HashMap<Long, String> attachmentIndex = new HashMap<>();
    /**
     * Upload jobs in submission order. The running job stays at index 0 until it finishes, and
     * this class touches the vector only under its own lock.
     */
    public final Vector uploads = new Vector();
    public final HashSet<Long> pendingUploads = new HashSet<>();
    // The avatar upload marks its id pending under one name and clears it under the other: one set.
    public final HashSet<Long> pendingAvatars = pendingUploads;
    /**
     * The worker running runUploads, or null once it has found the queue empty; read and written
     * under the uploads lock.
     */
    private Thread uploadThread;

    public SocketChatEngine(DownloadDispatcher downloads, ChatStore avatarCache, MemoryCacheHolder miniatureCache, MemoryCacheHolder pendingRequests) {
        this.downloads = downloads;
        // The path provider is read from the dispatcher, so downloads must not be null.
        this.pathProvider = downloads.pathProvider;
        this.avatarCache = avatarCache;
        this.miniatureCache = miniatureCache;
        this.pendingRequests = pendingRequests;
    }

    /**
     * Stores the chosen access point: 0 lets the engine pick the fastest server, n > 0 selects the
     * n-th server of the scanned list.
     */
    public static void setAccessPoint(int index) {
        // Only stores the index; nothing here checks it against the scanned list.
        Settings.setInt("Chat.AccessOverride", index);
    }

    /** Miniatures are kept as ARGB_8888 so they can be drawn and scaled alike; null stays null. */
    public static Bitmap normalizeBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            return bitmap;
        }
        // copy returns a new immutable bitmap, or null when it cannot be made; in that case the
        // original is returned in its old config.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        return copy != null ? copy : bitmap;
    }

    /**
     * Queues an upload and runs it on the "Chat Uploader" thread. Jobs run one at a time in the
     * order queued; a canceled job is skipped.
     */
    public final void submitUpload(UploadJob job) {
        synchronized (this.uploads) {
            this.uploads.add(job);
            // A dead or missing worker is replaced. While one is alive it will reach the new job,
            // because it exits only after seeing the queue empty under this same lock.
            if (this.uploadThread == null || !this.uploadThread.isAlive()) {
                this.uploadThread = new Thread(this::runUploads, "Chat Uploader");
                this.uploadThread.start();
            }
        }
    }

    /**
     * Runs jobs from the head of the queue until the queue is empty. Each job is read, not
     * removed, so it stays in the queue while it runs and is removed only after exec returns. The
     * lock is not held during exec, so submitUpload can add jobs in the meantime.
     */
    private void runUploads() {
        while (true) {
            UploadJob job;
            synchronized (this.uploads) {
                if (this.uploads.isEmpty()) {
                    // The field is cleared before returning and under the lock, so the next
                    // submitUpload starts a fresh worker instead of relying on a thread that is
                    // about to end.
                    this.uploadThread = null;
                    return;
                }
                job = (UploadJob) this.uploads.get(0);
            }
            // A canceled job, or one without exec, is not run but is still removed below.
            if (!job.canceled && job.exec != null) {
                job.exec.run();
            }
            synchronized (this.uploads) {
                // Removal comes after the run, so the queue is never empty while a job is running.
                this.uploads.remove(job);
            }
        }
    }

    // Session
    public final native boolean baseInitialize(String chatPath, String dialogsPath, String friendsPath, String miniaturesPath);
    public static native String nativeToken();
    public final native boolean hasToken();
    public final native int connect(String server);
    public final native void disconnect();
    public final native int connectionState();
    public final native int pingToServer(String server);
    public final native void nativeSetClientInfo(long clientId, long userId, int osVersion, int sdkVersion, long deviceId, int platform, int build);
    public final native int nativeAuthorize(String token);
    public final native void nativeSetLanguage(String language);
    public final native void nativeReconnect();
    public final native void nativeTick();
    public final native void nativeSync();
    public final native void nativeLogout();
    public final native void nativeInvalidateChat();
    public final native void pingOnStart();
    public final native void runPendingTask();
    public final native void saveCaches();

    // Users
    public final native long currentUserId();
    public final native ChatUser currentUserRecord();
    public final native ChatUser userById(long userId);
    /**
     * Methods that take an ArrayList return nothing, so their results come back by filling the
     * list that is passed in.
     */
    public final native void nativeSearch(String keyword, ArrayList result);
    public final native void nativeGetFriends(ArrayList result);
    public final native void nativeGetBannedUsers(ArrayList result);
    public final native boolean nativeSetUserBanned(long userId, boolean banned);

    // Dialogs
    public final native List nativeGetDialogs(boolean all);
    public final native ChatDialog dialogById(long dialogId);
    public final native String dialogSubTitle(long dialogId);
    public final native ChatUser dialogUser(long dialogId, int index, int[] permissions);
    public final native long unreadTotal(long exceptDialogId);
    public final native void setCurrentDialog(long dialogId);
    public final native int getScrollPosition(long dialogId);
    public final native long newPrivateChat(long userId);
    public final native long newGroupChat(String name, String description, boolean isChannel, boolean isPublic, boolean readOnly,
                                          long[] members, long[] admins, String links, String handle, int language);
    public final native void inviteAccessUserToGroup(long dialogId, long userId, int permissions);
    public final native boolean nativeAccessSet(long dialogId, long userId, int permissions);
    public final native int nativeDeleteChat(long dialogId);
    public final native void nativeDeleteChatUser(long dialogId, long userId);
    public final native boolean nativeDialogMarkAsReaded(long dialogId, boolean send);
    public final native boolean nativeDialogMute(long dialogId, boolean mute);
    public final native void nativeDialogSyncUsers(long dialogId, boolean full);
    public final native boolean nativeDialogJoin(long dialogId);
    public final native boolean nativeDialogSave(long dialogId, String name, boolean isPublic, boolean isLimited, String description, String links, String inviteLink, int language);
    public final native ChatDialog[] nativeGetRecommendedChannels(int count);
    public final native void nativeSearchChannels(String query, ArrayList result);

    // Messages
    public final native ChatMessage messageById(long messageId);
    public final native List nativeGetMessages(long dialogId, int count);
    public final native void nativeLoadMessages(long dialogId, boolean newer);
    public final native List nativeLoadHistoryMessages(long dialogId, long fromMessageId, int count);
    public final native List nativeLoadNewMessages(long dialogId, long afterMessageId);
    public final native boolean nativePostMessage(long time, long dialogId, String text, long[] attachments, long quoteId);
    public final native void nativeSendMessages();
    public final native boolean nativeDelMessage(long dialogId, long messageId);
    public final native long enqueueAttachment(long time, long dialogId, Uri uri, int flags);
    public final native byte[] nativeMiniature(int kind, byte[] fileHash, int[] size);
}
