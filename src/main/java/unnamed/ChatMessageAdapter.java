package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatManager;
import net.syronix.channels.DownloadDispatcher;
import net.syronix.metatrader5.R;

/**
 * Paged adapter for the messages of one dialog; view type 2 is a service message, 1 everything
 * else.
 */
public final class ChatMessageAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    public static final ChatMessageAdapterCompanion Companion = new ChatMessageAdapterCompanion((byte) 0);
    public boolean userSetRestorationPolicy;
    public RecyclerView recyclerView;
    public MenuBinder loadingItem;
    public MenuBinder loadingStateBottom;
    public MenuBinder loadingStateTop;
    public MenuBinder loadingStateWaiting;
    public final PagingDiffer pager;
    public long lastSeenId;
    public final long dialogId;
    public final ChatManager channelStore;
    public final AttachmentImageLoader previewLoader;
    public final DownloadDispatcher downloadDispatcher;
    public final ClickHandler2 imageLoader;
    public final Registry avatarLoader;
    public ChatDialog channelDialog;

    public ChatMessageAdapter(long j, ChatManager channelStore, AttachmentImageLoader previewLoader, DownloadDispatcher downloadDispatcher, ClickHandler2 imageLoader, Registry avatarLoader) {
        MainDispatcher mainDispatcher = qq2.a;
        DefaultDispatcher defaultDispatcher = Dispatchers2.defaultDispatcher;
        mainDispatcher.getClass();
        defaultDispatcher.getClass();
        this.pager = new PagingDiffer(new MultiTypeHolder(this, (byte) 5), mainDispatcher, defaultDispatcher);
        // Same two steps as setRestorationPolicy, but the policy is not marked as user-set.
        this.c = 3;
        this.a.g();
        ChatScrollObserver chatScrollObserver = new ChatScrollObserver(this, (byte) 1);
        this.a.registerObserver(chatScrollObserver);
        addListener(new RestorationPolicyListener(this));
        // -1 means no message has been seen yet.
        this.lastSeenId = -1L;
        this.dialogId = j;
        this.channelStore = channelStore;
        this.previewLoader = previewLoader;
        this.downloadDispatcher = downloadDispatcher;
        this.imageLoader = imageLoader;
        this.avatarLoader = avatarLoader;
        // May be null; every bind refreshes it before use.
        this.channelDialog = channelStore.engine.dialogById(j);
    }

    /**
     * Skips binding when the message is not loaded or the dialog no longer exists; an
     * IllegalArgumentException from bind is printed and the holder keeps its previous contents.
     */
    public final void bindHolder(DateHeaderViewHolder dateHeaderViewHolder, int i) {
        // The following item goes to the holder as well; it is null at the last position.
        ChatMessage2 nextMessage = i + 1 < getItemCount() ? (ChatMessage2) loadItem(i + 1) : null;
        ChatMessage2 message = (ChatMessage2) loadItem(i);
        if (message != null) {
            ChatDialog chatDialogDialogById = this.channelStore.engine.dialogById(this.dialogId);
            this.channelDialog = chatDialogDialogById;
            if (chatDialogDialogById != null) {
                try {
                    dateHeaderViewHolder.bind(nextMessage, message);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        PagingDiffer differ = this.pager;
        // A pending snapshot takes precedence over the presenter's page store, here and in
        // loadItem and getItemAt.
        ItemSnapshot snapshot = (ItemSnapshot) differ.pendingSnapshot.get();
        return snapshot != null ? snapshot.size() : differ.presenter.pageStore.size();
    }

    @Override
    public final long getItemId(int i) {
        // Every position reports -1, so items carry no stable ids.
        return -1L;
    }

    /**
     * The internal forwarder is attached only on the first call, and it gets the current load
     * states at once if any exist; every call appends the listener.
     */
    public final void addListener(kw1 listener) {
        PagingDiffer differ = this.pager;
        differ.getClass();
        AtomicReference atomicReference = differ.loadStateListenerRef;
        if (atomicReference.get() == null) {
            LoadStateForwarder forwarder = differ.internalLoadStateListener;
            forwarder.getClass();
            atomicReference.set(forwarder);
            DiffPresenter presenter = differ.presenter;
            presenter.getClass();
            MultiHolder multi = presenter.loadStateHolder;
            multi.getClass();
            ((CopyOnWriteArrayList) ((ObservableIterable) multi.first).source).add(forwarder);
            ct0 loadStates = (ct0) ((MutableStateFlow) multi.second).getValue();
            if (loadStates != null) {
                forwarder.onLoadStates(loadStates);
            }
        }
        differ.loadStateListeners.add(listener);
    }

    @Override
    public final int getItemViewType(int i) {
        ChatMessage2 chatMessage2 = (ChatMessage2) getItemAt(i);
        // Unloaded placeholders (null) count as ordinary messages.
        return (chatMessage2 == null || !chatMessage2.isServiceMessage) ? 1 : 2;
    }

    /**
     * Linear scan over loaded items only; returns -1 when the id is absent or its page is not
     * loaded.
     */
    public final int findPositionByMessageId(long id) {
        for (int i = 0; i < getItemCount(); i++) {
            ChatMessage2 chatMessage2 = (ChatMessage2) loadItem(i);
            if (chatMessage2 != null && chatMessage2.id == id) {
                return i;
            }
        }
        return -1;
    }

    // Flags the differ as reading an item while the item is fetched.
    public final Object getItemAt(int i) {
        PagingDiffer differ = this.pager;
        MutableStateFlow inGetItem = differ.inGetItem;
        Object item;
        try {
            Object value;
            do {
                value = inGetItem.getValue();
                ((Boolean) value).getClass();
            } while (!inGetItem.compareAndSet(value, Boolean.TRUE));
            // Unlike loadItem, this records the access index and reads through presenter.get
            // rather than peek.
            differ.lastAccessedIndex = i;
            ItemSnapshot snapshot = (ItemSnapshot) differ.pendingSnapshot.get();
            item = snapshot != null ? SnapshotAccess.getItem(snapshot, i) : differ.presenter.get(i);
        } catch (Throwable th) {
            Object value;
            do {
                value = inGetItem.getValue();
                ((Boolean) value).getClass();
            } while (!inGetItem.compareAndSet(value, Boolean.FALSE));
            throw th;
        }
        Object value;
        do {
            value = inGetItem.getValue();
            ((Boolean) value).getClass();
        } while (!inGetItem.compareAndSet(value, Boolean.FALSE));
        return item;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        bindHolder((DateHeaderViewHolder) holder, position);
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int i, List payloads) {
        ChatMessageViewHolder chatMessageViewHolder;
        TitleViewHolder titleViewHolder;
        DateHeaderViewHolder dateHeaderViewHolder = (DateHeaderViewHolder) holder;
        ChatMessage2 chatMessage2 = (ChatMessage2) loadItem(i);
        ChatDialog chatDialogDialogById = this.channelStore.engine.dialogById(this.dialogId);
        this.channelDialog = chatDialogDialogById;
        if (chatMessage2 == null || chatDialogDialogById == null) {
            return;
        }
        // Only the first payload is examined; anything other than a Bundle triggers a full rebind.
        if (payloads.isEmpty() || !(payloads.get(0) instanceof Bundle)) {
            bindHolder(dateHeaderViewHolder, i);
            return;
        }
        dateHeaderViewHolder.current = chatMessage2;
        Bundle bundle = (Bundle) payloads.get(0);
        if ((dateHeaderViewHolder instanceof ChatMessageViewHolder) && (chatMessageViewHolder = (ChatMessageViewHolder) dateHeaderViewHolder) != null) {
            // FLAGS refreshes both the send status and the seen icon; the other keys refresh one
            // part each.
            if (bundle.containsKey("FLAGS")) {
                chatMessageViewHolder.bindSendStatus(chatMessage2);
                Integer num = chatMessage2.seenStatusIcon;
                // 0 is View.VISIBLE and 8 is View.GONE; the icon is hidden when there is none.
                chatMessageViewHolder.seenStatusView.setVisibility(num != null ? 0 : 8);
                if (num != null) {
                    chatMessageViewHolder.seenStatusView.setImageResource(num.intValue());
                }
            }
            if (bundle.containsKey("SEEN_STATUS")) {
                Integer num2 = chatMessage2.seenStatusIcon;
                chatMessageViewHolder.seenStatusView.setVisibility(num2 == null ? 8 : 0);
                if (num2 != null) {
                    chatMessageViewHolder.seenStatusView.setImageResource(num2.intValue());
                }
            }
            if (bundle.containsKey("SEND_STATUS")) {
                chatMessageViewHolder.bindSendStatus(chatMessage2);
            }
            if (bundle.containsKey("ENRICH_PREVIEW")) {
                chatMessageViewHolder.bindEnrichPreview();
            }
            if (bundle.containsKey("CHAT_USER")) {
                chatMessageViewHolder.loadIcon();
            }
            if (bundle.containsKey("HEADER")) {
                chatMessageViewHolder.updateHeader();
            }
            if (bundle.containsKey("ATTACHMENT")) {
                chatMessageViewHolder.galleryAdapter.submitItems(chatMessage2.galleryItems);
                chatMessageViewHolder.filesAdapter.submitItems(chatMessage2.fileItems);
                return;
            }
            return;
        }
        // Service-message holders react only to CHAT_USER.
        if (!(dateHeaderViewHolder instanceof TitleViewHolder) || (titleViewHolder = (TitleViewHolder) dateHeaderViewHolder) == null || !bundle.containsKey("CHAT_USER")) {
            return;
        }
        titleViewHolder.titleView.setText(chatMessage2.authorName);
    }

    @Override
    public final DateHeaderViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View viewInflate = LayoutInflater.from(parent.getContext()).inflate(i == 2 ? R.layout.view_chat_service_message : R.layout.view_chat_message, parent, false);
        return i == 2 ? new TitleViewHolder(this, viewInflate) : new ChatMessageViewHolder(this, viewInflate);
    }

    /**
     * Reads without recording an access, unlike getItemAt.
     */
    public final Object loadItem(int position) {
        PagingDiffer differ = this.pager;
        ItemSnapshot snapshot = (ItemSnapshot) differ.pendingSnapshot.get();
        return snapshot != null ? SnapshotAccess.getItem(snapshot, position) : differ.presenter.pageStore.peek(position);
    }

    public final void setRestorationPolicy(int policy) {
        // 0 stands for a missing policy
        if (policy == 0) {
            // Rejects 0 with a NullPointerException, before anything is changed.
            throw null;
        }
        this.userSetRestorationPolicy = true;
        this.c = policy;
        this.a.g();
    }
}
