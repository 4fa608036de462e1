/*
 * A chat screen for one dialog, found by the id in its arguments, that shows the dialog's
 * messages, a text input, draft attachments and a subscribe button. onAttach wraps the context and
 * runs injection once, and onCreate reads the "chat_id" and "chat_send" arguments and observes
 * draft attachments. onViewCreated builds the message adapter from the injected collaborators and
 * wires up the views. onStart binds the dialog, subscribes the callbacks to Publisher topics,
 * clears notifications and restores the scroll position, and onStop undoes these steps. The shared
 * state is chatId, hasDialog and savedPosition, which refreshDialogState, the lifecycle methods
 * and scrollToSavedPosition all read and write.
 */
package net.syronix.channels;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;

import net.syronix.metatrader5.R;
import net.syronix.tools.Journal;
import net.syronix.tools.Settings;

import unnamed.ActionPopup;
import unnamed.AppComponent;
import unnamed.AttachmentImageLoader;
import unnamed.AttachmentOwner;
import unnamed.Record;
import unnamed.BaseCacheKey;
import unnamed.Builder;
import unnamed.ChatAttachmentsViewModel;
import unnamed.ChatCallback;
import unnamed.ChatEventHandler;
import unnamed.ChatFragmentOldInjector;
import unnamed.ChatListFragment;
import unnamed.ChatQuoteHolder;
import unnamed.ChatRepository;
import unnamed.ChatStateHolder;
import unnamed.ChatTitleFormatter;
import unnamed.ChatTypeChecks;
import unnamed.ClickHandler2;
import unnamed.Clock;
import unnamed.ComponentManager;
import unnamed.ContextHolder;
import unnamed.CreationKey;
import unnamed.DebugFlags;
import unnamed.DialogClickHandler2;
import unnamed.DispatchRunnable2;
import unnamed.FilterAdapterBase;
import unnamed.FocusChangeHandler2;
import unnamed.ApplicationComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import unnamed.InflaterContextWrapper;
import androidx.recyclerview.widget.ItemTouchHelper;
import unnamed.ListAdapterBase;
import unnamed.MemoryCacheHolder;
import unnamed.MessageClickHandler;
import unnamed.NotificationHelper;
import unnamed.ObserverAdapter;
import unnamed.TokenPair;
import unnamed.PopupManager;
import unnamed.PopupPresenter;
import unnamed.PushNotifier;
import unnamed.Subscriptions;
import unnamed.ScrollTask;
import dagger.hilt.internal.Preconditions;
import unnamed.SwipeBehavior;
import unnamed.TypedDelegate;
import unnamed.UriUtils;

/**
 * Serves as its own click listener for the attach and subscribe buttons and as the editor-action
 * listener for the input's send key. It is also a global-layout listener, added in onStart only
 * when a dialog exists and removed in onStop.
 */
public class ChatFragmentOld extends ChatListFragment implements View.OnClickListener, TextView.OnEditorActionListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Created on first need by initChatContextWrapper around the base fragment context. getContext
     * returns this wrapper instead of the raw context, and onAttach rejects a second attach to a
     * different activity.
     */
    public InflaterContextWrapper contextWrapper;
    /**
     * Read from the "chat_id" argument in onCreate and stays 0 when there are no arguments. Each
     * dialogById lookup in this class uses it, so a missing or stale id makes every lookup return
     * whatever the engine gives for that id, possibly null.
     */
    public long chatId;

    public View sendButton;
    public View subscribeButton;
    public View bottomSpacer;
    public View attachButton;
    public View bottomBar;
    public EditText messageInput;
    /**
     * Built anew in each onViewCreated, so it is null until the view exists. onStart sets it on
     * the content list and onStop detaches it again.
     */
    public FilterAdapterBase messageAdapter;
    public int unusedInt;
    /**
     * Text from the "chat_send" argument. refreshDialogState sends it once, nulls it and removes
     * the argument, because fragment arguments survive recreation and would otherwise send it
     * again.
     */
    public String pendingSendText;
    /**
     * The visible range from the last onPageStateChanged call. Both values stay null until that
     * first call, so the first call releases nothing and only records the range.
     */
    public Integer firstVisiblePosition;
    public Integer lastVisiblePosition;

    /**
     * Filled once by injectDependencies during onAttach. onViewCreated passes most of these to the
     * message adapter, so injection has to come before view creation.
     */
    public AttachmentOwner fileManager;
    public ChatRepository chatRepository;
    public ChatManager chatController;
    public ClickHandler2 chatFormatter;
    public Builder imageLoader;
    public AttachmentImageLoader attachmentCache;
    public DownloadDispatcher downloadDispatcher;
    public Clock errorLogger;
    public CreationKey popupFactory;
    public ComponentManager layoutHelper;
    public PushNotifier chatState;
    public ChatStateHolder chatUiHelper;
    public ContextHolder timeFormatter2;
    public PopupPresenter popupManager;
    /** The base screens' collaborators, as this screen's injection sets them. */
    public PopupPresenter basePopupPresenter;
    public CreationKey baseCreationKey;
    public ChatManager baseChatController;
    public ComponentManager baseComponentManager;
    public CreationKey listCreationKey;
    public ChatManager listChatController;
    public AttachmentOwner listAttachmentOwner;
    public TypedDelegate listTypedDelegate;

    /**
     * Set from FragmentGetContextFix when the wrapper is first created. When true, getContext
     * keeps returning the wrapper even after the base fragment's context is gone.
     */
    public boolean isContextAvailable = false;
    /**
     * Guards injectDependencies so that repeated onAttach calls, from either overload, fill the
     * fields only once.
     */
    public boolean isInjected = false;
    /**
     * True once refreshDialogState found the dialog and sent it command 4. onResume and onPause
     * send their commands only while it is true, and refreshUnreadFlag clears it when the
     * indicator goes off so that the next refresh reloads everything.
     */
    public boolean hasDialog = false;
    /**
     * Integer.MAX_VALUE means scroll to the last message, 0 or more is an exact row, and -1, set
     * after sending pending text, also scrolls to the end. refreshDialogState keeps re-reading it
     * from the engine while it is still MAX_VALUE.
     */
    public int savedPosition = 0;
    /**
     * Read when the camera request returns. If it is still null at that point, a journal entry is
     * written and no attachment is added.
     */
    public File cameraPhotoFile = null;
    /** Opens a chat file; failures are written to the chat journal. */
    public final unnamed.FileViewer fileViewer = new unnamed.FileViewer(this);
    public final unnamed.JournalLogger journal = new unnamed.JournalLogger();

    /**
     * Shows the draft attachments. onCreate binds it to chatViewModel.attachments, and
     * onViewCreated sets it on the attachment list.
     */
    public final ListAdapterBase attachmentAdapter;
    /**
     * Callbacks subscribed to Publisher topics in onStart and unsubscribed in onStop with the same
     * ids. subscriptionCallback and messageRefreshCallback share topic 1020.
     */
    public final ChatCallback chatUpdateCallback;
    public final ChatCallback chatStateCallback;
    public final ScrollTask typingCallback;
    public final ChatCallback dialogSyncCallback;
    public final ChatCallback messageRefreshCallback;
    public final ChatCallback subscriptionCallback;
    /**
     * Handed to the message adapter in onViewCreated as its click handler for messages.
     */
    public final MessageClickHandler messageClickCallback;

    @Override
    public String getScreenTag() {
        return "chat";
    }

    /**
     * Every listener is created once per fragment instance, so onStop unsubscribes exactly the
     * objects that onStart subscribed.
     */
    public ChatFragmentOld() {
        ListAdapterBase adapter = new ListAdapterBase((byte) 7);
        adapter.listener = new ChatEventHandler(this);
        attachmentAdapter = adapter;
        chatUpdateCallback = new ChatCallback(this, (byte) 0);
        chatStateCallback = new ChatCallback(this, (byte) 1);
        typingCallback = new ScrollTask(this, (byte) 4);
        dialogSyncCallback = new ChatCallback(this, (byte) 2);
        messageRefreshCallback = new ChatCallback(this, (byte) 3);
        subscriptionCallback = new ChatCallback(this, (byte) 4);
        messageClickCallback = new MessageClickHandler(this);
    }

    /**
     * Adds up getTop along the parent chain until the parent is the root view, which gives the
     * view's offset from the top of the root. For example, a view at top 10 inside a parent at top
     * 40, whose own parent is the root, yields 50. The view is expected to sit below the root.
     */
    public static int getTopInRoot(View view) {
        if (view.getParent() == view.getRootView()) {
            return view.getTop();
        }
        return view.getTop() + getTopInRoot((View) view.getParent());
    }

    @Override
    public final void onPrepareMenu() {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        FragmentActivity activity = getActivity();
        // -1 is Activity.RESULT_OK, so cancelled or failed results are ignored for both request
        // codes.
        if (resultCode == -1) {
            // The camera result becomes a file URI attachment with no display name. The photo file
            // has to be set before the camera is launched.
            if (requestCode == R.id.chat_request_file_attachment) {
                File photoFile = this.cameraPhotoFile;
                if (photoFile == null) {
                    Journal.add("Chat", "take photo internal error");
                } else {
                    Uri uri = Uri.fromFile(photoFile);
                    ChatAttachmentsViewModel viewModel = chatViewModel;
                    TokenPair attachment = new TokenPair(uri.toString(), null);
                    // When there is no draft, nothing is added. Otherwise the draft's list is
                    // changed in place and then handed back through setAttachments, so the
                    // observed attachments change and attachmentAdapter updates.
                    Record state = viewModel.getOrCreateDraft();
                    if (state != null) {
                        ArrayList attachments = state.attachments;
                        attachments.add(attachment);
                        viewModel.setAttachments(attachments);
                    }
                }
            }
            // The avatar request carries the picked document's URI in the result intent, so a null
            // intent or a detached activity skips it.
            if (requestCode == R.id.chat_request_new_chat_avatar && intent != null && activity != null) {
                Uri data = intent.getData();
                FragmentActivity currentActivity = getActivity();
                // The MIME type comes from the content resolver's "mime_type" column. A directory
                // type is treated as an unknown type.
                String mimeType = UriUtils.queryColumn(currentActivity, data, "mime_type");
                if ("vnd.android.document/directory".equals(mimeType)) {
                    mimeType = null;
                }
                // Non-image files keep their display name
                String displayName = mimeType == null || !mimeType.contains("image")
                        ? UriUtils.queryColumn(currentActivity, data, "_display_name") : null;
                // For example, "image/png" leaves displayName null, while a null type or
                // "application/pdf" queries "_display_name" and keeps that name with the URI.
                ChatAttachmentsViewModel viewModel = chatViewModel;
                TokenPair attachment = new TokenPair(data.toString(), displayName);
                Record state = viewModel.getOrCreateDraft();
                if (state != null) {
                    ArrayList attachments = state.attachments;
                    attachments.add(attachment);
                    viewModel.setAttachments(attachments);
                }
            }
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        InflaterContextWrapper wrapper = contextWrapper;
        // A second onAttach is accepted only when the existing wrapper resolves to the same
        // activity. A fragment attached again to a different activity fails here.
        Preconditions.checkState(wrapper == null || unnamed.ComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper is created before injection. Both steps guard themselves, so running them
        // from both onAttach overloads does the work only once.
        initChatContextWrapper();
        injectDependencies();
    }

    @Override
    public final FilterAdapterBase getMessageAdapter() {
        return messageAdapter;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        initChatContextWrapper();
        injectDependencies();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Command 4 is sent on resume and command 5 on pause, and only while refreshDialogState
        // has registered the dialog.
        if (!hasDialog) {
            return;
        }
        // The dialog is looked up again, because it may have disappeared since it was registered;
        // then nothing is sent.
        ChatDialog dialog = chatController.engine.dialogById(chatId);
        ChatManager controller = chatController;
        if (dialog == null) {
            return;
        }
        BaseCacheKey command = new BaseCacheKey();
        command.dialogId = dialog.id;
        command.command = 4;
        controller.sendCommand(command);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            chatId = arguments.getLong("chat_id");
            pendingSendText = arguments.getString("chat_send");
        }

        // The observer is tied to the fragment lifecycle rather than the view's, so it is
        // registered once per fragment creation and keeps feeding attachmentAdapter across view
        // recreation.
        Subscriptions resultHolder = chatViewModel.attachments;
        resultHolder.observe(this, new ObserverAdapter(attachmentAdapter, (byte) 10));
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (hasDialog) {
            ChatDialog dialog = chatController.engine.dialogById(chatId);
            ChatManager controller = chatController;
            if (dialog != null) {
                BaseCacheKey command = new BaseCacheKey();
                command.dialogId = dialog.id;
                command.command = 5;
                controller.sendCommand(command);
            }
        }
    }

    @Override
    public final void onPageStateChanged(int firstPosition, int lastPosition) {
        // Releases the cached images of messages that left the visible range. With a previous
        // range of 5..12 and a new range of 8..15, rows 5, 6 and 7 are released. Going back from
        // 5..12 to 2..9 releases rows 12, 11 and 10.
        Integer previousFirst = this.firstVisiblePosition;
        if (previousFirst != null && lastVisiblePosition != null) {
            if (firstPosition > previousFirst) {
                for (int i = previousFirst; i < firstPosition; i++) {
                    releaseAttachmentImages(i);
                }
            }
            if (lastVisiblePosition > lastPosition) {
                for (int i = lastVisiblePosition; i > lastPosition; i--) {
                    releaseAttachmentImages(i);
                }
            }
        }

        this.firstVisiblePosition = firstPosition;
        this.lastVisiblePosition = lastPosition;
    }

    @Override
    public final void refreshUnreadFlag() {
        // The base class sets unreadIndicatorVisible, and it enables or disables the send and
        // attach buttons.
        super.refreshUnreadFlag();

        if (sendButton != null) {
            sendButton.setEnabled(unreadIndicatorVisible);
        }
        if (attachButton != null) {
            attachButton.setEnabled(unreadIndicatorVisible);
        }

        refreshDialogState();
        // Clearing hasDialog makes later refreshDialogState calls run fully again instead of
        // returning early.
        if (!unreadIndicatorVisible) {
            hasDialog = false;
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Views inflated for this fragment get the wrapper as their context, with the same
        // InflaterContextWrapper type that getContext returns.
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        return superInflater.cloneInContext(
                new InflaterContextWrapper(superInflater, this));
    }

    public final void hideKeyboard(View view) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Hides the soft keyboard by the window token of the given view. It does nothing when the
        // fragment has no activity.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public final void refreshDialogState() {
        // Returns early only when the dialog is already registered and a real position is known.
        // With no dialog yet, or with savedPosition still MAX_VALUE, it runs in full.
        if (hasDialog && savedPosition != Integer.MAX_VALUE) {
            return;
        }

        ChatDialog dialog = chatController.engine.dialogById(chatId);

        // The engine's stored scroll position for this chat replaces savedPosition on every full
        // run.
        savedPosition = chatController.engine.getScrollPosition(chatId);
        ChatManager controller = chatController;
        boolean registered;
        if (dialog == null) {
            registered = false;
        } else {
            // Command 4 is sent here and command 5 at the end of this method, which is the same
            // pair that onResume and onPause send.
            BaseCacheKey command = new BaseCacheKey();
            command.dialogId = dialog.id;
            command.command = 4;
            controller.sendCommand(command);
            registered = true;
        }
        hasDialog = registered;
        // The adapter is reset before the empty-list view is updated, so that view reflects the
        // reset state.
        messageAdapter.reset();
        updateEmptyListVisibility();

        // Text passed with the "chat_send" argument is sent right away
        if (!TextUtils.isEmpty(pendingSendText)) {
            // -1 makes scrollToSavedPosition jump to the last message, where the sent text
            // appears.
            savedPosition = -1;
            messageAdapter.lastAccessTime = 0L;
            chatController.sendMessage(dialog, pendingSendText, null, null);
            pendingSendText = null;
            Bundle arguments = getArguments();
            if (arguments != null) {
                arguments.remove("chat_send");
            }
        }
        else if (dialog != null) {
            // With 40 messages, a saved row of 25 gives the adapter the dialog's last access time.
            // A row of 40 or -1 gives 0 instead.
            if (savedPosition != messageAdapter.count && savedPosition >= 0) {
                messageAdapter.lastAccessTime = dialog.lastAccess;
            }
            else {
                messageAdapter.lastAccessTime = 0L;
            }
        }

        ChatManager sender = chatController;
        if (dialog != null) {
            BaseCacheKey command = new BaseCacheKey();
            command.dialogId = dialog.id;
            command.command = 5;
            sender.sendCommand(command);
        }
        // Runs on every full refresh, including when the dialog is null.
        chatController.markDialogRead(dialog);
    }

    public final void scrollToSavedPosition() {
        RecyclerView list = this.contentList;
        if (list == null) {
            return;
        }
        // MAX_VALUE and negative positions both scroll to the last row. A row of 0 or more scrolls
        // there and then posts a follow-up task on the list.
        if (savedPosition == Integer.MAX_VALUE) {
            list.scrollToPosition(messageAdapter.count - 1);
            return;
        }
        if (savedPosition >= 0) {
            list.scrollToPosition(savedPosition);
            contentList.post(new DispatchRunnable2(this, (byte) 17));
            return;
        }
        list.scrollToPosition(messageAdapter.count - 1);
    }

    public final void initChatContextWrapper() {
        if (contextWrapper == null) {
            // Calls super.getContext, because the overridden getContext calls this method.
            Context context = super.getContext();
            contextWrapper = new InflaterContextWrapper(context, this);
            isContextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void releaseAttachmentImages(int position) {
        // Items that are not ChatMessage are skipped. Each image attachment is dropped from the
        // pending requests and from the loader's memory cache.
        Object messageObject = messageAdapter.getItem(position);
        if (messageObject instanceof ChatMessage) {
            for (MessageAttachment attachment : ((ChatMessage) messageObject).getAttachments()) {
                if (attachment.isImage()) {
                    AttachmentImageLoader cache = this.attachmentCache;
                    ArrayList requests = cache.pendingAttachments;
                    // The locks are taken in this order: the request list first, then the memory
                    // cache. isImage is checked again while holding the lock.
                    synchronized (requests) {
                        if (attachment.isImage()) {
                            cache.pendingAttachments.remove(attachment);
                            MemoryCacheHolder memoryCache = cache.cacheHolder;
                            long id = attachment.getId();
                            synchronized (memoryCache) {
                                // The id is boxed so that the entry is removed by its Long key.
                                memoryCache.entries.remove(Long.valueOf(id));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A writable dialog shows the bottom bar and hides the subscribe button. Otherwise the bar is
     * hidden, and the subscribe button is shown only for a hidden dialog of type 3. Nothing
     * changes while the view is not created.
     */
    public final void updateSubscribeVisibility() {
        ChatDialog dialog = chatController.engine.dialogById(chatId);
        if (bottomBar == null) {
            return;
        }

        if (ChatTypeChecks.isWritable(dialog)) {
            bottomBar.setVisibility(View.VISIBLE);
            subscribeButton.setVisibility(View.GONE);
        }
        else {
            bottomBar.setVisibility(View.GONE);
            if (dialog != null && dialog.isHidden() && dialog.type == 3) {
                subscribeButton.setVisibility(View.VISIBLE);
            }
            else {
                subscribeButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog may be null here. bindDialog and the rest then skip the parts that depend on
        // the dialog, and the current dialog is set to 0.
        ChatDialog dialog = chatController.engine.dialogById(chatId);
        bindDialog(dialog, true);

        if (contentList != null) {
            contentList.setAdapter(messageAdapter);
        }

        long dialogId = dialog == null ? 0L : dialog.id;
        // Sets static state shared through PushNotifier, mode 3 plus this chat's id. onStop puts
        // the mode back to 1.
        PushNotifier.mode = 3;
        PushNotifier.lastChatId = dialogId;
        chatController.engine.setCurrentDialog(dialog != null ? dialog.id : 0L);
        // Each subscription here is matched by an unsubscribe with the same id and object in
        // onStop.
        Publisher.subscribe(1020, subscriptionCallback);
        Publisher.subscribe(1008, dialogSyncCallback);
        Publisher.subscribe(1020, messageRefreshCallback);
        Publisher.subscribe(1040, chatStateCallback);
        Publisher.subscribe(1039, chatUpdateCallback);

        updateSubtitle();
        updateSubscribeVisibility();

        FragmentActivity activity = getActivity();
        // Resets the stored "GCM.Messages" count to 0 and cancels all of the app's notifications
        // through NotificationHelper.
        Settings.setInt("GCM.Messages", 0);

        if (activity != null) {
            new NotificationHelper(activity).notificationManager.cancelAll();
        }

        handleScrollAction(4, false);

        // Only with a dialog: it refreshes state, cancels the notification tagged with the dialog
        // id and id 0, listens for layout changes and restores the scroll position.
        if (dialog != null) {
            refreshDialogState();

            Context context = getContext();
            NotificationManager manager = context != null ? (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE) : null;
            if (manager != null) {
                manager.cancel(String.valueOf(dialog.id), 0);
            }
            View root = getView();
            if (root != null) {
                root.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }

            scrollToSavedPosition();
        }
    }

    /**
     * The screen's toolbar is shown over a dialog while the screen is started and hidden when it
     * stops; without a dialog the toolbar stays as it is.
     */
    public final void bindDialog(ChatDialog dialog, boolean started) {
        if (toolbar == null || dialog == null) {
            return;
        }
        if (started) {
            toolbar.show();
        } else {
            toolbar.hide();
        }
    }

    public final void updateSubtitle() {
        ChatDialog dialog = chatController.engine.dialogById(chatId);
        String title = ChatTitleFormatter.format(dialog);
        // Without a dialog or a non-empty formatted title, the screen shows the push-notifications
        // title. For types 2 and 3, when a context exists, the subtitle is the user count. Other
        // types use the engine subtitle, and an empty one becomes null.
        if (dialog != null && !TextUtils.isEmpty(title)) {
            setTitle2(title);
            ChatManager controller = chatController;
            Context context = getContext();
            short type = dialog.type;
            String subtitle;
            if (type != 3 && type != 2 || context == null) {
                subtitle = controller.engine.dialogSubTitle(dialog.id);
                if (TextUtils.isEmpty(subtitle)) {
                    subtitle = null;
                }
            } else {
                subtitle = context.getString(R.string.chat_users_subtitle, String.valueOf(dialog.totalUsers));
            }
            setSubtitle(subtitle);
            return;
        }
        setTitleResource(R.string.push_notifications);
    }

    @Override
    public void onStop() {
        // Undoes onStart. It hides the toolbar, marks the dialog read, clears the current dialog,
        // restores mode 1, unsubscribes the callbacks, removes the layout listener and detaches
        // the adapter.
        super.onStop();

        ChatDialog dialog = chatController.engine.dialogById(chatId);
        bindDialog(dialog, false);

        chatController.markDialogRead(dialog);
        chatController.engine.setCurrentDialog(0L);

        PushNotifier.mode = 1;

        Publisher.unsubscribe(1020, subscriptionCallback);
        Publisher.unsubscribe(1008, dialogSyncCallback);
        Publisher.unsubscribe(1020, messageRefreshCallback);
        Publisher.unsubscribe(1040, chatStateCallback);
        Publisher.unsubscribe(1039, chatUpdateCallback);

        View root = getView();
        if (root != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        if (contentList != null) {
            contentList.setAdapter(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The dialog may be null, and it is passed to the adapter as it is. Every injected field
        // used below must already be filled by onAttach.
        ChatDialog dialog = chatController.engine.dialogById(chatId);
        FragmentActivity activity = getActivity();
        AttachmentOwner manager = this.fileManager;
        ChatManager controller = this.chatController;
        ClickHandler2 formatter = this.chatFormatter;
        Builder loader = this.imageLoader;
        AttachmentImageLoader cache = this.attachmentCache;
        DownloadDispatcher dispatcher = this.downloadDispatcher;
        ChatStateHolder uiHelper = this.chatUiHelper;
        ContextHolder timeFormatter = this.timeFormatter2;
        MessageClickHandler clickHandler = this.messageClickCallback;

        messageAdapter = new FilterAdapterBase(
                dialog,
                null,
                activity,
                manager,
                clickHandler,
                controller,
                formatter,
                loader,
                cache,
                dispatcher,
                uiHelper,
                timeFormatter
        );

        bottomBar = view.findViewById(R.id.bottom_bar);

        EditText input = (EditText) view.findViewById(R.id.message_input);
        messageInput = input;
        if (input != null) {
            input.setOnFocusChangeListener(new FocusChangeHandler2(this, (byte) 1));
            messageInput.setOnEditorActionListener(this);
            InputFilter[] filterArray = new InputFilter[1];
            // Caps the message input at 5120 characters.
            filterArray[0] = new InputFilter.LengthFilter(5120);
            messageInput.setFilters(filterArray);
        }

        sendButton = view.findViewById(R.id.send);
        subscribeButton = view.findViewById(R.id.button_subscribe);

        attachButton = view.findViewById(R.id.attach);
        if (attachButton != null) {
            attachButton.setOnClickListener(this);
        }
        if (subscribeButton != null) {
            subscribeButton.setOnClickListener(this);
        }

        bottomSpacer = view.findViewById(R.id.bottom_spacer);

        RecyclerView attachmentList = (RecyclerView) view.findViewById(R.id.attachment_list);
        if (attachmentList != null) {
            attachmentList.setAdapter(attachmentAdapter);
        }

        ChatQuoteHolder quoteHolder = new ChatQuoteHolder(getContext(), view, chatController);
        quoteHolder.listener = new ChatEventHandler(this);

        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed and added again on each onViewCreated.
        chatViewModel.sendingState.observe(getViewLifecycleOwner(), new ObserverAdapter(this, (byte) 11));

        // Swipe handling is added only for writable dialogs, and the item animator is then turned
        // off on the content list.
        if (ChatTypeChecks.isWritable(dialog)) {
            SwipeBehavior swipeBehavior = new SwipeBehavior(getContext(), new ChatEventHandler(this));
            new ItemTouchHelper(swipeBehavior).attachToRecyclerView(contentList);
            contentList.setItemAnimator(null);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        int id = view.getId();
        // Builds an attachment popup with three choices: camera, gallery and file, at indices 0, 1
        // and 2. DialogClickHandler2 receives the chosen one.
        if (id == R.id.attach) {
            Context context = getActivity();
            View decorView = null;
            Resources resources = context == null ? null : context.getResources();
            if (resources != null) {
                ActionPopup popup = new ActionPopup(context, popupFactory);
                CharSequence[] items = {
                        resources.getString(R.string.document_from_camera),
                        resources.getString(R.string.document_from_gallery),
                        resources.getString(R.string.document_from_file)
                };
                String title = resources.getString(R.string.chat_attachment);
                TextView titleView = popup.titleView;
                if (titleView != null) {
                    titleView.setText(title);
                    // The title view is added to the header only when it has no parent, because
                    // adding a view that already has a parent throws IllegalStateException.
                    if (titleView.getParent() == null) {
                        ViewGroup header = popup.headerContainer;
                        if (header != null) {
                            header.removeAllViews();
                            header.addView(titleView);
                        }
                    }
                }

                DialogClickHandler2 listener = new DialogClickHandler2(this, (byte) 7);
                ActionPopup menu = popup.content.menu;
                ArrayList entries = menu.items;
                // The menu's list is cleared before it is filled, so a reused menu does not
                // collect duplicate entries.
                entries.clear();
                for (int i = 0; i < 3; i++) {
                    entries.add(items[i]);
                }
                menu.adapter.setItems(entries);
                popup.listener = listener;

                hideKeyboard(getView());

                // Only one popup is shown at a time, attached to the activity's decor view
                PopupManager manager = (PopupManager) this.popupManager;
                PopupWindow current = manager.currentPopup;
                // Dismisses a different popup that is still showing before this one is shown.
                if (current != popup && current != null) {
                    manager.dismissCurrent();
                }
                Reference activityRef = manager.activityRef;
                if (activityRef != null) {
                    Activity owner = (Activity) activityRef.get();
                    if (owner != null) {
                        Window window = owner.getWindow();
                        if (window != null) {
                            decorView = window.getDecorView();
                        }
                    }
                }
                // Shown at the bottom of the decor view (80 is Gravity.BOTTOM), and only when the
                // decor view is attached. If showing fails, the error is logged and the method
                // returns without recording the popup. Without a decor view, nothing is shown and
                // currentPopup stays as it was.
                if (decorView != null && decorView.isAttachedToWindow()) {
                    try {
                        popup.showAtLocation(decorView, 80, 0, 0);
                        PopupManager.onShown(popup);
                    } catch (RuntimeException e) {
                        Journal.add("PopupManager", "unable to show window[%1$s]", e.getMessage());
                        messageAdapter.lastAccessTime = 0L;
                        return;
                    }
                    manager.currentPopup = popup;
                }
                messageAdapter.lastAccessTime = 0L;
            }
        } else if (id == R.id.button_subscribe) {
            // Joins the dialog with the current id. The subscribe button itself is updated later
            // through updateSubscribeVisibility.
            ChatDialog dialog = chatController.engine.dialogById(chatId);
            chatController.joinDialog(dialog);
            messageAdapter.lastAccessTime = 0L;
        }
    }

    @Override
    public final boolean onEditorAction(final TextView textView, int actionId, final KeyEvent event) {
        // Only the IME send action is handled and consumed. Other actions return false and keep
        // their default behaviour.
        if (actionId != EditorInfo.IME_ACTION_SEND) {
            return false;
        }

        chatViewModel.sendMessage();
        hideKeyboard(textView);

        return true;
    }

    @Override
    public final void onGlobalLayout() {
        // Runs only when DebugFlags.enabled is set. It grows the spacer by how far the bottom
        // bar's bottom reaches past the visible frame, for example bar top 1700, height 100 and
        // visible bottom 1200 add 600. A negative difference shrinks the spacer, but never below
        // 0.
        if (!DebugFlags.enabled) {
            return;
        }

        FragmentActivity activity = getActivity();
        View root = getView();
        if (activity == null || bottomSpacer == null || root == null) {
            return;
        }

        Rect rootDisplayFrame = new Rect();
        root.getWindowVisibleDisplayFrame(rootDisplayFrame);

        int bottomBarTop = getTopInRoot(bottomBar);
        int bottomSpaceSize = (bottomBarTop + bottomBar.getHeight()) - rootDisplayFrame.bottom;
        if (bottomSpaceSize != 0) {
            ViewGroup.LayoutParams params = bottomSpacer.getLayoutParams();
            params.height += bottomSpaceSize;
            if (params.height < 0) {
                params.height = 0;
            }
            bottomSpacer.setLayoutParams(params);
        }
    }

    @Override
    public Context getContext() {
        // Returns null once the fragment is detached, unless the context fix flag is set.
        // Otherwise it returns the wrapper, creating it if needed.
        if (super.getContext() == null && !isContextAvailable) {
            return null;
        }
        initChatContextWrapper();
        return contextWrapper;
    }

    @Override
    public void injectDependencies() {
        // Runs only once. Fields filled by separate get() calls on the same provider share an
        // instance only if that provider's scope makes them do so.
        // The chat list base injects its own collaborators (the event source, the permission
        // checker, the time formatter) that its scrolling and counters read.
        super.injectDependencies();
        if (!isInjected) {
            isInjected = true;
            // Both the application component and its inner app component come from the cast of
            // generatedComponent.
            ApplicationComponent component = (ApplicationComponent) (ChatFragmentOldInjector) generatedComponent();
            AppComponent app = component.appComponent;
            basePopupPresenter = (PopupPresenter) app.popupPresenterProvider.get();
            // CreationKey, TypedDelegate and Clock values are built new for each fragment rather
            // than taken from providers.
            baseCreationKey = new CreationKey((byte) 23);
            baseChatController = (ChatManager) app.chatControllerProvider.get();
            baseComponentManager = app.componentManager();
            listCreationKey = new CreationKey((byte) 18);
            listChatController = (ChatManager) app.chatControllerProvider.get();
            listAttachmentOwner = (AttachmentOwner) app.attachmentOwnerProvider.get();
            listTypedDelegate = new TypedDelegate((byte) 18);
            fileManager = (AttachmentOwner) app.attachmentOwnerProvider.get();
            chatRepository = component.chatRepository();
            // This is the controller that the rest of the class uses for engine lookups and
            // commands.
            chatController = (ChatManager) app.chatControllerProvider.get();
            chatFormatter = app.clickHandler();
            imageLoader = component.newBuilder();
            attachmentCache = (AttachmentImageLoader) app.imageLoaderProvider.get();
            downloadDispatcher = (DownloadDispatcher) app.downloadDispatcherProvider.get();
            errorLogger = new Clock((byte) 17);
            popupFactory = new CreationKey((byte) 23);
            layoutHelper = app.componentManager();
            chatState = component.pushNotifier();
            chatUiHelper = component.chatStateHolder();
            timeFormatter2 = app.contextHolder();
            popupManager = (PopupPresenter) app.popupPresenterProvider.get();
        }
    }

    @Override
    public void onCreateMenuItems(Menu menu, MenuInflater inflater) {
    }
}
