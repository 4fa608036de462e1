/*
 * Singleton front over the chat manager that ImageRequests.manager holds. Requests the server
 * answers are queued on the manager as commands, either BaseCacheKey objects with a command number
 * or a TaskWrapper around a Runnable, and their answers arrive later as events. Reads of dialogs,
 * users and upload state go straight to the manager's SocketChatEngine.
 */
package net.syronix.mql5;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatUser;
import net.syronix.channels.Publisher;
import net.syronix.channels.SocketChatEngine;

import unnamed.BaseCacheKey;
import unnamed.ImageRequests;
import unnamed.TaskWrapper;

/**
 * The chat front the chat screens use: one instance over the current chat manager. Actions go to
 * the manager's command queue or to the engine; their results come back as chat events
 * (Publisher 1020).
 */
public final class ChatDialogManager {
    private static ChatDialogManager instance;

    private final ChatManager manager;

    private ChatDialogManager(ChatManager manager) {
        this.manager = manager;
    }

    /** The front over the current chat manager, or null while no chat manager has been created. */
    public static synchronized ChatDialogManager getInstance() {
        // The instance is replaced whenever the held manager changes, so getInstance always
        // returns a front over the current manager; synchronized keeps two callers from building
        // different instances.
        ChatManager current = ImageRequests.manager;
        if (current == null) {
            return null;
        }
        if (instance == null || instance.manager != current) {
            instance = new ChatDialogManager(current);
        }
        return instance;
    }

    /** Decodes an image picked by the user, scaled down to a size the chat accepts. */
    public static Bitmap loadImage(Context context, Uri uri) {
        // Null when there is no context to read the picked file with.
        if (context == null) {
            return null;
        }
        return ChatManager.decodeScaledBitmap(new android.content.ContextWrapper(context), uri);
    }

    /**
     * Read from the manager on every call rather than kept, so it follows whatever engine the
     * manager holds.
     */
    private SocketChatEngine engine() {
        return this.manager.engine;
    }

    // User

    public final long getUserId() {
        // getUserId and getCurrentUserId return the same engine value.
        return engine().currentUserId();
    }

    public final long getCurrentUserId() {
        return engine().currentUserId();
    }

    public final String getLogin() {
        return this.manager.currentUserLogin();
    }

    public final native boolean login(String login, String password);

    public final native boolean register(String login, String email);

    public final native void loginGoogle(String login, String email, String token);

    public final native void loginFacebook(String login, String email, String token);

    public final native void registerGoogle(String login, String email, String token);

    public final native void registerFacebook(String login, String email, String token);

    public final native void cancelAuth();

    /** Opens (creating when needed) the private chat with the user; the dialog comes as event 13. */
    public final void openPrivateChat(ChatUser user) {
        this.manager.requestUserInfo(user);
    }

    // Dialogs

    public final ChatDialog getDialog(long id) {
        return engine().dialogById(id);
    }

    public final void setActiveDialog(long id) {
        engine().setCurrentDialog(id);
    }

    /** Index of the last read message in the dialog's message list; Integer.MAX_VALUE while not loaded. */
    public final native int getLastReadIndex(long dialogId);

    /** Requests the dialog's new messages; true when the dialog is already in sync. */
    public final boolean syncDialog(ChatDialog dialog) {
        if (dialog == null) {
            return false;
        }
        // Command 4 is the same request loadMessages sends for newer messages.
        BaseCacheKey command = new BaseCacheKey();
        command.dialogId = dialog.id;
        command.command = 4;
        this.manager.sendCommand(command);
        // This is the sync state when the request is queued, before any reply; a null dialog gives
        // false and sends nothing.
        return isSynced(dialog.id);
    }

    private native boolean isSynced(long dialogId);

    public final void markDialogRead(ChatDialog dialog) {
        this.manager.markDialogRead(dialog);
    }

    /** Sends the read position of the dialog to the server. */
    public final void updateReadState(ChatDialog dialog) {
        if (dialog != null) {
            // markDialogRead goes through the manager, while this calls the engine directly with
            // the flag set to true; a null dialog sends nothing.
            engine().nativeDialogMarkAsReaded(dialog.id, true);
        }
    }

    // Messages of a dialog, oldest first, as far as they are loaded.

    public final native int getMessagesCount(long dialogId);

    public final native net.syronix.metatrader5.types.ChatMessage getMessage(long dialogId, int index);

    /** True while the server holds older messages of the dialog than those loaded. */
    public final native boolean hasMoreMessages(long dialogId);

    /** Requests the dialog's newer messages, or older ones (history); they come as chat events. */
    public final void loadMessages(long dialogId, boolean newer) {
        BaseCacheKey command = new BaseCacheKey();
        command.dialogId = dialogId;
        command.command = (byte) (newer ? 4 : 5);
        this.manager.sendCommand(command);
    }

    public final void sendMessage(ChatDialog dialog, String text) {
        this.manager.sendMessage(dialog, text, null, null);
    }

    public final void sendFile(ChatDialog dialog, Uri uri, Context context) {
        if (uri == null) {
            return;
        }
        // The file goes as a one-item list with no text; a null uri sends nothing.
        ArrayList<Uri> files = new ArrayList<>();
        files.add(uri);
        this.manager.sendMessage(dialog, null, files, null);
    }

    public final void deleteMessage(ChatDialog dialog, long messageId) {
        this.manager.setDialogFlag(dialog, messageId);
    }

    public final void subscribeDialog(ChatDialog dialog) {
        this.manager.joinDialog(dialog);
    }

    public final void addDialog(ChatDialog dialog) {
        // addDialog sends the same join request as subscribeDialog.
        this.manager.joinDialog(dialog);
    }

    public final void updateDialog(long dialogId, String name, boolean isPublic, boolean isLimited, String description, String links, String avatarUri) {
        ChatDialog dialog = getDialog(dialogId);
        // Only name, visibility, limit, description and links come from the caller; the invite
        // link and language carry over from the cached dialog, or are null and 0 when it isn't
        // loaded, and the fifth flag is always false.
        this.manager.saveDialog(dialogId, name, isPublic, isLimited, false, description, links,
                dialog != null ? dialog.inviteLink : null, dialog != null ? dialog.language : 0);
    }

    public final native void closeDialog(long dialogId);

    public final native void reopenDialog(long dialogId);

    public final void setMuted(ChatDialog dialog, boolean muted) {
        if (dialog != null) {
            engine().nativeDialogMute(dialog.id, muted);
        }
    }

    public final void setChatImage(long dialogId, Bitmap bitmap) {
        this.manager.uploadAvatar(dialogId, bitmap);
    }

    public final void setDialogAvatar(long dialogId, Bitmap bitmap) {
        // setChatImage and setDialogAvatar upload through the same call.
        this.manager.uploadAvatar(dialogId, bitmap);
    }

    public final boolean isAvatarLoading(long dialogId) {
        SocketChatEngine engine = engine();
        // The set is read under its own lock; true while an upload for the dialog is listed.
        synchronized (engine.pendingUploads) {
            return engine.pendingUploads.contains(dialogId);
        }
    }

    /**
     * Creates a group or channel with the users as members, on the chat worker's thread; event 18
     * brings the new dialog, or the error code without one. The logo is uploaded once the dialog
     * exists.
     */
    public final void createChat(final String name, final boolean isChannel, final boolean isPublic, final boolean isLimited,
                                 final long[] users, final Bitmap logo) {
        // Captured in a final local for the anonymous Runnable, which runs later from the
        // manager's command queue.
        final ChatManager manager = this.manager;
        manager.sendCommand(new TaskWrapper(new Runnable() {
            @Override
            public void run() {
                // The limited flag applies only to groups: for a channel false is always passed.
                long id = manager.engine.newGroupChat(name, null, isChannel, isPublic, !isChannel && isLimited,
                        users, null, null, null, 0);
                // An id of zero or below means failure; it is published as the event's code, cast
                // to int, with no dialog.
                if (id <= 0) {
                    Publisher.publish(1020, 18, (int) id, null);
                    return;
                }
                // The avatar upload is requested before the dialog is published, which then
                // carries code 0.
                manager.uploadAvatar(id, logo);
                Publisher.publish(1020, 18, 0, manager.engine.dialogById(id));
            }
        }));
    }

    // Members

    public final native int getMemberCount(long dialogId);

    /** Requests the dialog's member list; it comes as a chat event. */
    public final void requestMembers(long dialogId) {
        this.manager.requestUsers(dialogId);
    }

    /** The index-th member of the dialog; permissions, when given, receives the member's rights. */
    public final ChatUser getMember(long dialogId, int index, int[] permissions) {
        // Without the caller's array a one-element scratch array is passed, so the engine always
        // has somewhere to write and the rights are dropped.
        return engine().dialogUser(dialogId, index, permissions != null ? permissions : new int[1]);
    }

    public final void removeMember(ChatDialog dialog, ChatUser user) {
        this.manager.removeUserFromDialog(dialog, user);
    }

    public final void setMemberPermissions(ChatDialog dialog, ChatUser user, int permissions) {
        this.manager.sendDialogAction(dialog, user, permissions);
    }

    /** Invites the user as a writer; false when there is no dialog or user. */
    public final boolean inviteUser(ChatDialog dialog, ChatUser user) {
        // A dialog id of zero or below also gives false; true only means the command was queued.
        if (dialog == null || user == null || dialog.id <= 0) {
            return false;
        }
        BaseCacheKey command = new BaseCacheKey();
        command.dialogId = dialog.id;
        command.userId = user.id;
        command.mode = ChatDialog.PERMISSION_WRITER;
        command.command = 16;
        this.manager.sendCommand(command);
        return true;
    }

    // Search; results come as chat events addressed to the requesting view id.

    public final native int getMode();

    public final native void loadUsers(int count, int viewId);

    public final void requestUsers(int count, int viewId) {
        // requestUsers and searchUsers only pass their arguments on to the native loadUsers and
        // findUsers.
        loadUsers(count, viewId);
    }

    public final native void findUsers(String filter, int viewId);

    public final void searchUsers(String filter, int viewId) {
        findUsers(filter, viewId);
    }

    public final native void stopSearch();

    public final native void findDialogs(String filter, int viewId);

    public final native void searchMessages(String filter);

    public final native long getFoundMessagesCount();

    public final native Object getFoundMessage(int index);
}
