/*
 * Drives one chat's message screen. onCreate reads the arguments, binds a ChatMessageSender view
 * model to chatId and seeds its draft from share arguments. onViewCreated builds the adapter and
 * list and restores the draft text. onStart and onStop pair the event subscriptions, and onStop
 * saves the typed text back into the draft. The scroll helpers resolve a pending message id or
 * time once the adapter holds the target, then clear the pending value so it is acted on only
 * once.
 */
package net.syronix.channels;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.EmptyCoroutineContext;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;

import unnamed.PagingState;
import unnamed.ActivityComponent;
import unnamed.AppComponent;
import unnamed.AppHelper2;
import unnamed.AttachmentImageLoader;
import unnamed.ChatMessage2;
import unnamed.ChatMessageAdapter;
import unnamed.ChatMessageCallback;
import unnamed.ChatMessageSender;
import unnamed.ChatScrollObserver;
import unnamed.MenuBinder;
import unnamed.Record;
import unnamed.Registry;
import unnamed.TokenPair;
import unnamed.ToolbarFragment;

/**
 * Messages of the chat chatId (argument "chat_id", optional "message_id" or "time" to scroll to):
 * the paged message list, newest at position 0, and the input bar whose text goes out through the
 * ChatMessageSender draft of this chat.
 */
public class ChatMessagesFragment extends ToolbarFragment implements View.OnClickListener {
    /** Set once the chat is known and the list may follow inserts. */
    public static final class DialogState {
        public final ChatDialog dialog;
        /**
         * Starts false; onViewCreated sets it only when the chat manager knows the dialog.
         */
        public boolean ready;

        public DialogState(ChatDialog dialog) {
            // The dialog may be null when chatId is not known.
            this.dialog = dialog;
        }
    }

    public long chatId;
    public ChatManager chatManager;
    public AttachmentImageLoader previewLoader;
    public DownloadDispatcher downloadDispatcher;
    public ChatMessageSender viewModel;

    public RecyclerView recyclerView;
    public ChatMessagesLayoutManager layoutManager;
    public ChatMessageAdapter messagesAdapter;
    // the new-messages marker, when the screen shows one
    public PagingState pagingState;
    public DialogState dialogState;
    public EditText messageInput;
    public View actionButton;
    public View attachButton;
    /** The system's file picker; the file picked goes into this chat's draft (ChatMessageCallback's second mode). */
    public final ActivityResultLauncher<String> filePicker = registerForActivityResult(new ActivityResultContracts.GetContent(), new ChatMessageCallback(this, (byte) 1)::accept);
    public View inputCover;
    /** Message to bring into view once it is loaded; -1 for none. */
    public long pendingScrollId = -1L;
    /** Time to bring into view once loaded, when no message id is pending; -1 for none. */
    public long pendingScrollTime = -1L;

    public ChatMessagesFragment() {
        super(R.layout.fragment_channels_chat_messages);
    }

    @Override
    public String getScreenTag() {
        return "chat_messages";
    }

    @Override
    public void injectDependencies() {
        // The guard skips the lookups when the base screen already marks this fragment as
        // injected.
        if (!injected) {
            super.injectDependencies();
            AppComponent component = ((ActivityComponent) generatedComponent()).environment;
            chatManager = (ChatManager) component.chatManager.get();
            previewLoader = (AttachmentImageLoader) component.attachmentImageLoader.get();
            downloadDispatcher = (DownloadDispatcher) component.downloadDispatcher.get();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        if (args != null) {
            // A missing chat_id reads as 0, and without any arguments chatId also stays 0.
            chatId = args.getLong("chat_id");
            pendingScrollId = args.getLong("message_id", -1L);
            pendingScrollTime = args.getLong("time", -1L);
        }
        viewModel = new ViewModelProvider(this).get(ChatMessageSender.class);
        // Called before currentRecord below, so the draft is looked up only after the dialog id is
        // set.
        viewModel.setDialogId(chatId);
        // What the share screen hands on goes into this chat's draft: text, a file, a message to forward.
        Record draft = bundle == null && args != null ? viewModel.currentRecord() : null;
        if (draft != null && args.getString("share_text") != null)
            draft.text = args.getString("share_text");
        if (draft != null && args.getParcelable("share_file_uri") != null)
            viewModel.addAttachment(new TokenPair(args.getParcelable("share_file_uri").toString(), null));
        // -1 marks an absent id; only a real id creates a forward record carrying that id.
        if (draft != null && args.getLong("forward_message_id", -1L) != -1L) {
            draft.forward = new ChatMessage2();
            draft.forward.id = args.getLong("forward_message_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_channels_chat_messages, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getDialog may return null for a chat that is not yet known, and the title is then left
        // as it is.
        ChatDialog dialog = chatManager.getDialog(chatId);
        dialogState = new DialogState(dialog);
        dialogState.ready = dialog != null;
        if (dialog != null) {
            setTitle2(dialog.displayText());
        }

        messagesAdapter = new ChatMessageAdapter(chatId, chatManager, previewLoader, downloadDispatcher,
                ((ActivityComponent) generatedComponent()).environment.clickHandler(),
                new Registry(requireContext().getApplicationContext(), new AppHelper2((byte) 18)));
        messagesAdapter.registerAdapterDataObserver(new ChatScrollObserver(this, (byte) 0));
        messagesAdapter.menuBinder = new MenuBinder(this, (byte) 0);
        messagesAdapter.newerLoader = new MenuBinder(this, (byte) 1);

        recyclerView = view.findViewById(R.id.content_list);
        layoutManager = new ChatMessagesLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(messagesAdapter);
        // the view model's pages of this chat go to the adapter; a refresh (event 3) or a user's
        // change (event 1) loads them again from the engine
        viewModel.getMessages().observe(getViewLifecycleOwner(), new ChatMessageCallback(this, (byte) 0)::accept);
        // Both observers use the view's lifecycle owner, so they detach when the view is destroyed
        // and a recreated view registers fresh ones.
        FlowLiveDataConversions.asLiveData(viewModel.getEventFlow()).observe(getViewLifecycleOwner(), event -> {
            if (event.type == 1 || event.type == 3)
                messagesAdapter.pager.refresh();
        });

        messageInput = view.findViewById(R.id.message_input);
        actionButton = view.findViewById(R.id.send);
        inputCover = view.findViewById(R.id.input_cover);
        actionButton.setOnClickListener(this);
        attachButton = view.findViewById(R.id.attach);
        attachButton.setOnClickListener(this);
        inputCover.setOnClickListener(this);
        // Restores unsent text that onStop saved or that a share seeded.
        Record draft = viewModel.currentRecord();
        if (draft != null && draft.text != null) {
            messageInput.setText(draft.text);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // the toolbar's title, which the toolbar screen's start clears, is the dialog's
        if (dialogState != null && dialogState.dialog != null) {
            setTitle2(dialogState.dialog.displayText());
        }
        // the chat events, the users' changes and the messages' changes reach the view model
        Publisher.subscribe(1020, viewModel.getFirstMessageObserver());
        Publisher.subscribe(1008, viewModel.getSecondMessageObserver());
        Publisher.subscribe(1040, viewModel.getThirdMessageObserver());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each unsubscribe must pass the same observer object that onStart subscribed, so the view
        // model's getters have to return one stable instance per observer.
        Publisher.unsubscribe(1020, viewModel.getFirstMessageObserver());
        Publisher.unsubscribe(1008, viewModel.getSecondMessageObserver());
        Publisher.unsubscribe(1040, viewModel.getThirdMessageObserver());
        // The unsent text stays in the draft of this chat.
        Record draft = viewModel.currentRecord();
        // Runs on every stop, so the draft holds the latest typed text, including an empty one
        // after a send.
        if (draft != null && messageInput != null) {
            draft.text = messageInput.getText().toString();
        }
    }

    /** The chat's edit item, as the messages screen of ui/chat has it: it opens the chat's properties. */
    @Override
    public void onCreateMenuItems(Menu menu, MenuInflater menuInflater) {
        // A chat the manager doesn't know gets no edit item.
        if (chatManager.getDialog(chatId) == null)
            return;
        MenuItem item = menu.add(Menu.NONE, R.id.menu_chat_edit, Menu.NONE, R.string.menu_edit);
        item.setIcon(R.drawable.ic_edit);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_chat_edit) {
            // The host activity is cast to the base activity type that show expects, so another
            // host throws ClassCastException.
            net.syronix.metatrader5.ui.chat.ChatPropertiesFragment.show((MetaTraderBaseActivity) getActivity(), chatId);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        if (recyclerView != null) {
            // Detaching the adapter unregisters the list's observer from it. messagesAdapter
            // outlives the view as a field, so without this it would keep the destroyed list
            // reachable.
            recyclerView.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // Checks identity against the stored views; taps on any other view do nothing.
        if (view == inputCover) {
            messageInput.requestFocus();
            InputMethodManager keyboard = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Focus comes first, because showSoftInput only opens the keyboard for the view that
            // has focus.
            keyboard.showSoftInput(messageInput, InputMethodManager.SHOW_IMPLICIT);
        } else if (view == actionButton) {
            sendMessage();
        } else if (view == attachButton) {
            filePicker.launch("*/*");
        }
    }

    /** Puts the typed text into the draft and sends it; a sent draft is cleared by the sender. */
    public final void sendMessage() {
        Record draft = viewModel.currentRecord();
        if (draft == null) {
            // Without a draft nothing is sent, and the typed text stays in the input.
            return;
        }
        Editable text = messageInput.getText();
        // Order matters: the text is copied into the draft and the text state before the input is
        // cleared, since clear empties the same Editable.
        draft.text = text.toString();
        viewModel.getTextState().setValue(draft.text);
        text.clear();
        ChatMessageSender sender = viewModel;
        // Launched in the fragment's lifecycle scope, so the send is cancelled if the fragment is
        // destroyed first. The lambda calls send on the captured view model.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> sender.send(continuation));
    }

    /**
     * This getter and the next two all return the same view model.
     */
    public final ChatMessageSender getViewModel() {
        return viewModel;
    }

    public final ChatMessageSender getChatModel() {
        return viewModel;
    }

    public final ChatMessageSender getChatViewModel() {
        return viewModel;
    }

    /** The view's lifecycle, which the collectors of this screen follow. */
    public final Lifecycle C() {
        // getViewLifecycleOwner throws IllegalStateException when called without a view, for
        // example after onDestroyView.
        return getViewLifecycleOwner().getLifecycle();
    }

    /** The messages loaded so far, newest first. */
    public final List<ChatMessage2> getMessages() {
        // Builds a new list on each call, skipping the adapter's non-message items; the list is
        // empty while there is no adapter.
        ArrayList<ChatMessage2> messages = new ArrayList<>();
        ChatMessageAdapter adapter = messagesAdapter;
        if (adapter == null) {
            return messages;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItemAt(i);
            if (item instanceof ChatMessage2) {
                messages.add((ChatMessage2) item);
            }
        }
        return messages;
    }

    /** Brings the loaded message id to the middle of the list; it is then no longer pending. */
    public final void scrollToMessage(ChatMessagesLayoutManager layout, RecyclerView list, long id) {
        ChatMessageAdapter adapter = messagesAdapter;
        if (adapter == null || list == null) {
            return;
        }
        // A linear scan over the loaded items. If the id is not loaded, pendingScrollId is kept so
        // a later load can try again.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItemAt(i);
            if (item instanceof ChatMessage2 && ((ChatMessage2) item).id == id) {
                // An offset of half the list height puts the item half way down, so a list 1200 px
                // tall gives 600.
                layout.scrollToPositionWithOffset(i, list.getHeight() / 2);
                pendingScrollId = -1L;
                return;
            }
        }
    }

    /**
     * Brings the newest loaded message not later than pendingScrollTime into view; while none is
     * loaded yet the time stays pending.
     */
    public final void scrollToTime(ChatMessageAdapter adapter, RecyclerView list) {
        if (adapter == null || list == null) {
            return;
        }
        // If every loaded message is later than the target, nothing scrolls and the time stays
        // pending.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItemAt(i);
            // Items are newest first, so the first one not later than the target is the newest
            // such message: times 50, 40, 30 with target 45 stop at index 1.
            if (item instanceof ChatMessage2 && ((ChatMessage2) item).time <= pendingScrollTime) {
                list.scrollToPosition(i);
                pendingScrollTime = -1L;
                return;
            }
        }
    }
}
