/*
 * Lists one notification group's messages inside the chat list screen. onViewCreated looks up the
 * group in NotificationsBase, builds a PushMessagesAdapter and shows it in the base contentList.
 * onStart subscribes pushListener to event 1008, marks the group read and refreshes the adapter,
 * the empty view and the menu. onStop unsubscribes and marks the group read again, and
 * onDestroyView detaches the adapter. injectDependencies sets the message helpers once per
 * instance.
 */
package net.syronix.channels;

import android.os.Bundle;
import android.view.View;

import net.syronix.metatrader5.R;

import unnamed.AppComponent;
import unnamed.AttachmentImageLoader;
import unnamed.Builder;
import unnamed.ChatListFragment;
import unnamed.ChatStateHolder;
import unnamed.ClickHandler2;
import unnamed.ContextHolder;
import unnamed.FilterAdapterBase;
import unnamed.PushMessagesAdapter;
import unnamed.TypedListener;

/**
 * The push messages of one notification group, named by the "PUSH_GROUP" argument that the
 * dialogs list passes (destination nav_push_messages). The list is read from the notification
 * database; event 1008 reloads it while the screen is started, and the group is marked read when
 * the screen starts and stops, so messages that arrive while it is shown end up read as well.
 */
public class PushMessagesFragment extends ChatListFragment {
    /**
     * The shared NotificationsBase instance, taken when the fragment is constructed.
     */
    public final NotificationsBase messageStore = NotificationsBase.getInstance();
    /** The shown group; null while the argument is missing or the database holds no such group. */
    public PushDialogItem selectedDialog;
    public PushMessagesAdapter messagesAdapter;
    public androidx.recyclerview.widget.RecyclerView messagesList;
    /** Reloads the list on event 1008 (kind 3 of TypedListener). */
    public final TypedListener pushListener = new TypedListener(this, (byte) 3);

    // The message adapter's collaborators, injected as the chat screen injects its own.
    public ClickHandler2 messageClickListener;
    public Builder messageLongClickListener;
    public AttachmentImageLoader imageLoader;
    public DownloadDispatcher linkClickListener;
    public ChatStateHolder attachmentClickListener;
    public ContextHolder menuClickListener;
    /**
     * Guards this class's lookups separately from the base injection.
     */
    public boolean pushInjected = false;

    @Override
    public FilterAdapterBase getMessageAdapter() {
        // Lets the base list code work on the push adapter; it is null until onViewCreated.
        return messagesAdapter;
    }

    @Override
    public String getScreenTag() {
        return "push";
    }

    @Override
    public void onPrepareMenu() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String group = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            group = arguments.getString("PUSH_GROUP");
        }
        // markRead does nothing while this stays null.
        selectedDialog = group != null ? messageStore.getGroup(group) : null;

        // selectedItems, permissionChecker and channelsEventSource come from the base fragment.
        messagesAdapter = new PushMessagesAdapter(this, selectedItems, permissionChecker, channelsEventSource);
        messagesAdapter.refreshCount();
        // The list is the base class's contentList, which may be null, so the adapter is set only
        // when it is present.
        messagesList = contentList;
        if (messagesList != null) {
            messagesList.setAdapter(messagesAdapter);
        }
        refreshViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitleResource(R.string.push_notifications);
        // Each subscription here is matched by the unsubscribe in onStop.
        Publisher.subscribe(1008, pushListener);
        markRead();
        if (messagesAdapter != null) {
            // Count and rows are reloaded on every start, because messages may have come in while
            // the screen was stopped and unsubscribed.
            messagesAdapter.refreshCount();
            messagesAdapter.notifyDataSetChanged();
        }
        refreshViews();
        updateMenu();
    }

    @Override
    public void onStop() {
        super.onStop();
        Publisher.unsubscribe(1008, pushListener);
        // Marking read again after unsubscribing also covers the messages that arrived while the
        // screen was shown.
        markRead();
    }

    @Override
    public void onDestroyView() {
        if (messagesList != null) {
            // Detaches the adapter so that the list no longer refers to it once the view is
            // destroyed.
            messagesList.setAdapter(null);
        }
        messagesList = null;
        super.onDestroyView();
    }

    /** Whether the screen is still attached, so that a late image fetch may refresh the list. */
    public final boolean isAttached() {
        // Both checks must hold before a late result touches the list.
        return isAdded() && getActivity() != null;
    }

    public final void markRead() {
        if (selectedDialog != null) {
            messageStore.markCategoryAsRead(selectedDialog.getGroup());
        }
    }

    /** Rebuilds the toolbar menu, which follows the list and the selection mode. */
    public final void updateMenu() {
        updateOptionsMenu();
    }

    /** Shows the empty-list message when the group holds no message. */
    public final void refreshViews() {
        // Shows the empty-list view or hides it, following the adapter's content.
        updateEmptyListVisibility();
    }

    @Override
    public void injectDependencies() {
        // The base injection runs on every call; only the lookups below are guarded by
        // pushInjected.
        super.injectDependencies();
        if (!pushInjected) {
            pushInjected = true;
            // The generated component is cast to ApplicationComponent. Its appComponent supplies
            // most helpers, and the component itself supplies the Builder and the ChatStateHolder.
            unnamed.ApplicationComponent component = (unnamed.ApplicationComponent) generatedComponent();
            AppComponent app = component.appComponent;
            messageClickListener = app.clickHandler();
            messageLongClickListener = component.newBuilder();
            imageLoader = (AttachmentImageLoader) app.imageLoaderProvider.get();
            linkClickListener = (DownloadDispatcher) app.downloadDispatcherProvider.get();
            attachmentClickListener = component.chatStateHolder();
            menuClickListener = app.contextHolder();
        }
    }
}
