/*
 * Drives a chat dialog screen's state. It turns events from four published channels into
 * DialogEvents on messageEvents, asks the subscription manager to refresh with flags derived from
 * connection state, dialog state and client mode, and relays that manager's PostResult replies on
 * statusEvents. Handlers are subscribed in onStart and unsubscribed in onStop. refreshSubscription
 * reads dialogState, which starts at -1 until setDialogState is called, on every call.
 * clearDialogAsync resets the current dialog on the main thread.
 */
package net.syronix.channels;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;

import unnamed.ChatMenu;
import unnamed.EventHandler;
import unnamed.EventLiveData;
import unnamed.LifecycleHelper;
import androidx.lifecycle.LifecycleOwner;
import unnamed.MainHandler;
import unnamed.MenuFactory;
import unnamed.PostResult;
import unnamed.ChatRepository;
import unnamed.ScreenLifecycleObserver;
import unnamed.SubscriptionManager;
import unnamed.UserNames;

public class ChatDialogViewModel extends ViewModel implements ScreenLifecycleObserver {
    MenuHelper menuHelper;
    private ChatRepository repository;
    private SubscriptionManager subscriptionManager;
    /**
     * Stays -1 until setDialogState is called, and refreshSubscription treats -1 the same as state
     * 3.
     */
    private int dialogState = -1;
    private ChatDialog dialog;
    /**
     * statusEvents carries the PostResult objects returned by subscriptionManager.refresh;
     * messageEvents carries DialogEvents kinds for the screen.
     */
    private EventLiveData statusEvents = new EventLiveData();
    private EventLiveData messageEvents = new EventLiveData();
    /**
     * Kept as one field so the delayed post in onDialogEvent always schedules the same Runnable
     * instance.
     */
    private Runnable subscribeSuccessTask;

    public ChatDialogViewModel(ChatRepository repository, SubscriptionManager subscriptionManager) {
        subscribeSuccessTask = this::onSubscribeSuccess;

        this.repository = repository;
        this.subscriptionManager = subscriptionManager;
    }

    /**
     * Stored in final fields so onStop can pass unsubscribe the same handler objects that onStart
     * subscribed.
     */
    private final EventHandler onDialogListener = this::onDialogEvent;
    private final EventHandler onUserListener = this::onUserEvent;
    private final EventHandler onUnreadListener = this::onUnreadEvent;
    private final EventHandler onToolbarListener = this::onToolbarEvent;

    /**
     * Steps run in this order: drop the local dialog, clear the repository's current dialog,
     * cancel subscriptions, then tell the screen to redraw its toolbar from the cleared state.
     */
    private void clearDialog() {
        dialog = null;

        repository.clearCurrent();
        subscriptionManager.cancel();
        postToolbarUpdate();
    }

    private void onSubscribeSuccess() {
        postMessage(DialogEvents.Kind.SUBSCRIBE_SUCCESS);
    }

    /**
     * Dispatches on group first, then on code and result type; groups not listed here are ignored.
     */
    private void onDialogEvent(int group, int code, Object result) {
        if (group == 33) {
            postToolbarUpdate();
            refreshSubscription(false);
        } else if (group == 1) {
            // Code 31 with a Long result carries a user id, and every group-1 event also refreshes
            // the control state, whatever its code.
            if (code == 31 && result instanceof Long) {
                onUserChanged((Long) result);
            }

            updateControlState();
        } else if (group == 35) {
            // A Long result and a PushDialogItem result map to different unread kinds; any other
            // result type posts nothing.
            if (result instanceof Long) {
                messageEvents.post(
                    DialogEvents.of(DialogEvents.Kind.UPDATE_UNREAD_DIALOG, result));
            } else if (result instanceof PushDialogItem) {
                messageEvents.post(
                    DialogEvents.of(DialogEvents.Kind.UPDATE_UNREAD_PUSH_DIALOG, result));
            }
        } else if (group == 8
            || group == 9
            || group == 10) {

            // Only group 8 with code 0 and an Integer result of -2 takes this branch; every other
            // group 8, 9 or 10 event just recomputes the control state.
            if (group == 8
                && code == 0
                && result instanceof Integer
                && (int) result == -2) {
                // login is required
                messageEvents.post(
                    DialogEvents.of(DialogEvents.Kind.STATE_NEED_LOGIN));
            } else {
                updateControlState();
            }
        } else if (group == 25) {
            refreshSubscription(false);
            updateControlState();
        } else if (group == 14) {
            // A negative code is an unsubscribe error and forwards the raw result. A non-negative
            // code counts as success only when the result is a ChatDialog, and the subscription is
            // refreshed before success is posted.
            if (code < 0) {
                messageEvents.post(
                    DialogEvents.of(DialogEvents.Kind.UNSUBSCRIBE_ERROR, result));
            } else if (result instanceof ChatDialog) {
                refreshSubscription(false);
                postMessage(DialogEvents.Kind.UNSUBSCRIBE_SUCCESS);
            }
        } else if (group == 23) {
            // Code 1 posts SUBSCRIBE_SUCCESS 2000 ms later on the main handler; other codes are
            // ignored.
            if (code == 1) {
                MainHandler.getInstance().postDelayed(
                    subscribeSuccessTask,
                    2000);
            }
        } else if (group == 26) {
            if (result instanceof ChatDialog) {
                refreshSubscription(false);
            }
        }
    }

    private void onUserEvent(int group, int code, Object result) {
        refreshSubscription(false);
    }

    private void onUnreadEvent(int group, int code, Object result) {
        updateControlState();
    }

    private void onToolbarEvent(int group, int code, Object result) {
        postToolbarUpdate();
    }

    /**
     * UPDATE_DIALOG_USER is posted for any user id, but the toolbar and control state are
     * refreshed only when the id matches the repository's current user.
     */
    private void onUserChanged(long userId) {
        messageEvents.post(
            DialogEvents.of(DialogEvents.Kind.UPDATE_DIALOG_USER, userId));

        boolean isCurrentUser = userId == repository.getCurrentUserId();
        if (isCurrentUser) {
            postToolbarUpdate();
            updateControlState();
        }
    }

    private void postMessage(DialogEvents.Kind kind) {
        messageEvents.post(
            DialogEvents.of(kind));
    }

    private void postResult(PostResult result) {
        statusEvents.post(result);
    }

    /**
     * Passing clear=true cancels pending work before refreshing. For example, connected with
     * dialogState 3 and client mode 2 gives unsubscribed=true and subscribable=false, while
     * dialogState 5 gives false for both whatever the connection.
     */
    public void refreshSubscription(boolean clear) {
        if (clear) subscriptionManager.cancel();

        // only while connected, for dialog state 3 or an unknown state (-1)
        boolean unsubscribed = isConnected()
            && (dialogState == 3 || dialogState == -1);

        boolean subscribable = unsubscribed && isSubscribable();

        subscriptionManager.refresh(
            dialogState,
            subscribable,
            unsubscribed,
            this::postResult);
    }

    /**
     * Posts clearDialog to the main looper, so it may be called from any thread and the reset runs
     * later on the main thread.
     */
    public void clearDialogAsync() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(this::clearDialog);
    }

    /**
     * Anything that is not a ChatDialog, including null, is ignored; otherwise the dialog's mute
     * flag is inverted through the repository.
     */
    public void toggleMute(Object object) {
        if (!(object instanceof ChatDialog)) return;

        boolean wasMuted = ((ChatDialog) object).isMuted();
        repository.setMuted((ChatDialog) object, !wasMuted);
    }

    public void showContextMenu(Context context) {
        menuHelper.showMenu(context, this);
    }

    public void setDialog(ChatDialog dialog) {
        this.dialog = dialog;
    }

    public ChatDialogViewModel setDialogState(int dialogState) {
        this.dialogState = dialogState;
        return this;
    }

    public void postToolbarUpdate() {
        messageEvents.post(
            DialogEvents.of(DialogEvents.Kind.UPDATE_TOOLBAR));
    }

    /**
     * Client mode 3 is checked before the user, so mode 3 posts STATE_OLD_CLIENT even when a user
     * is present. isRegistered returns true in exactly the case that posts STATE_REGISTERED.
     */
    public void updateControlState() {
        if (repository.getClientMode() == 3) {
            messageEvents.post(
                DialogEvents.of(DialogEvents.Kind.STATE_OLD_CLIENT));
        } else if (!hasCurrentUser()) {
            messageEvents.post(
                DialogEvents.of(DialogEvents.Kind.STATE_UNREGISTERED));
        } else {
            messageEvents.post(
                DialogEvents.of(DialogEvents.Kind.STATE_REGISTERED));
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        LifecycleHelper.onDestroy(this, owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        LifecycleHelper.onPause(this, owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        LifecycleHelper.onResume(this, owner);
    }

    /**
     * Subscribes the four handlers after the lifecycle helper runs; onStop removes the same four.
     */
    @Override
    public void onStart(LifecycleOwner owner) {
        LifecycleHelper.onStart(this, owner);

        Publisher.subscribe(1020, onDialogListener);
        Publisher.subscribe(1008, onUserListener);
        Publisher.subscribe(1009, onUnreadListener);
        Publisher.subscribe(1030, onToolbarListener);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        LifecycleHelper.onStop(this, owner);

        Publisher.unsubscribe(1020, onDialogListener);
        Publisher.unsubscribe(1008, onUserListener);
        Publisher.unsubscribe(1009, onUnreadListener);
        Publisher.unsubscribe(1030, onToolbarListener);
    }

    public ChatDialog getDialog() {
        return dialog;
    }

    public ChatMenu createMenu(Context context) {
        ChatUser user = repository.getCurrentUser();
        return MenuFactory.createDialog(context, repository, user);
    }

    /**
     * Prefers the formatted name of the current user object, and falls back to the repository's
     * stored user name when there is no such object.
     */
    public String getDialogTitle() {
        ChatUser user = repository.getCurrentUser();
        String userName = repository.getCurrentUserName();

        return user != null ? UserNames.nameOf(user) : userName;
    }

    public EventLiveData getStatusEvents() {
        return statusEvents;
    }

    public EventLiveData getMessageEvents() {
        return messageEvents;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        LifecycleHelper.onCreate(this, owner);
    }

    /**
     * A current user id of 0 means no user.
     */
    public boolean hasCurrentUser() {
        return repository.getCurrentUserId() != 0L;
    }

    /**
     * Connected means ConnectionState reports 3; refreshSubscription gates both of its flags on
     * this.
     */
    public boolean isConnected() {
        return ConnectionState.getState() == 3;
    }

    public boolean isSubscribable() {
        return repository.getClientMode() == 1;
    }

    public boolean isRegistered() {
        return repository.getClientMode() != 3
            && hasCurrentUser();
    }
}
