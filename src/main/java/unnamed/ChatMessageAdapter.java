/*
 * Shows the paged messages of one chat dialog in a RecyclerView. Pages come from an
 * AsyncPagingDataDiffer that diffs on the default dispatcher and delivers updates on the main one.
 * Service messages use view type 2 and a TitleViewHolder, and all other items use type 1 and a
 * ChatMessageViewHolder. Full binds go through bindHolder, which reloads the dialog from the
 * ChatManager each time and does nothing while that dialog is missing. Partial rebinds receive a
 * Bundle payload whose keys pick which parts of a holder are refreshed.
 */
package unnamed;

import androidx.paging.AsyncPagingDataDiffer;
import androidx.paging.CombinedLoadStates;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatManager;
import net.syronix.channels.DownloadDispatcher;
import net.syronix.metatrader5.R;

public final class ChatMessageAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    /**
     * Passed to the pager as its item diff callback.
     */
    public static final ChatMessageAdapterCompanion Companion = new ChatMessageAdapterCompanion((byte) 0);
    /**
     * Becomes true only when a caller goes through setStateRestorationPolicy; the constructor's
     * PREVENT goes straight to super and leaves it false.
     */
    public boolean userSetRestorationPolicy;
    public RecyclerView recyclerView;
    public MenuBinder menuBinder;
    public MenuBinder loadingStateBottom;
    public MenuBinder newerLoader;
    public MenuBinder loadingStateWaiting;
    public final AsyncPagingDataDiffer<ChatMessage2> pager;
    public long lastSeenId;
    public final long dialogId;
    public final ChatManager channelStore;
    public final AttachmentImageLoader previewLoader;
    public final DownloadDispatcher downloadDispatcher;
    public final ClickHandler2 imageLoader;
    public final Registry avatarLoader;
    /**
     * Cached dialog, re-read from channelStore on every bind; it may be null when the engine has
     * no dialog with this id.
     */
    public ChatDialog channelDialog;

    public ChatMessageAdapter(long j, ChatManager channelStore, AttachmentImageLoader previewLoader, DownloadDispatcher downloadDispatcher, ClickHandler2 imageLoader, Registry avatarLoader) {
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        DefaultDispatcher defaultDispatcher = Dispatchers2.defaultDispatcher;
        // These calls throw NullPointerException if either dispatcher is missing, before the pager
        // is built.
        mainDispatcher.getClass();
        defaultDispatcher.getClass();
        // Arguments follow the library's order: the diff callback, the list update callback
        // (MultiTypeHolder on this adapter), the main dispatcher for delivering results, and the
        // worker dispatcher for diffing.
        this.pager = new AsyncPagingDataDiffer<>(Companion, new MultiTypeHolder(this, (byte) 5), (CoroutineContext) mainDispatcher, (CoroutineContext) defaultDispatcher);
        // As setStateRestorationPolicy, but the policy is not marked as user-set.
        super.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT);
        ChatScrollObserver chatScrollObserver = new ChatScrollObserver(this, (byte) 1);
        // Registered before any page arrives, so it sees every update the pager sends to this
        // adapter.
        registerAdapterDataObserver(chatScrollObserver);
        addListener(new RestorationPolicyListener(this));
        this.lastSeenId = -1L;
        this.dialogId = j;
        this.channelStore = channelStore;
        this.previewLoader = previewLoader;
        this.downloadDispatcher = downloadDispatcher;
        this.imageLoader = imageLoader;
        this.avatarLoader = avatarLoader;
        // A null result here does not fail; binds stay empty until the dialog exists.
        this.channelDialog = channelStore.engine.dialogById(j);
    }

    /**
     * Binds position i with its message and the next one, which is null for the last item. Items
     * are read with peek, so binding never triggers a page load. Placeholders and a missing dialog
     * skip the bind. An IllegalArgumentException from the holder is printed, and the holder keeps
     * its previous content.
     */
    public final void bindHolder(DateHeaderViewHolder dateHeaderViewHolder, int i) {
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
        return this.pager.getItemCount();
    }

    @Override
    public final long getItemId(int i) {
        // Returns -1 for every position, RecyclerView's NO_ID, so items have no stable ids.
        return -1L;
    }

    /**
     * The listener gets the current load states at once if any exist, then every change.
     */
    public final void addListener(Function1<CombinedLoadStates, Unit> listener) {
        this.pager.addLoadStateListener(listener);
    }

    @Override
    public final int getItemViewType(int i) {
        // Uses getItem, which records the access. A null placeholder counts as an ordinary message
        // (type 1); only a loaded service message gives 2.
        ChatMessage2 chatMessage2 = (ChatMessage2) getItemAt(i);
        return (chatMessage2 == null || !chatMessage2.isServiceMessage) ? 1 : 2;
    }

    /**
     * Linear scan using peek, so only messages already loaded can be found and no loading is
     * triggered; returns -1 otherwise.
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

    // Unlike loadItem, this records the access, so the pager may load around the position.
    public final Object getItemAt(int i) {
        return this.pager.getItem(i);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The reference is kept after detaching, since onDetachedFromRecyclerView is not
        // overridden here.
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        // Every holder made by onCreateViewHolder is typed as DateHeaderViewHolder, so this cast
        // holds for both view types.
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
        // Only the first payload is read. Without a Bundle there, the holder is rebound in full
        // through bindHolder.
        if (payloads.isEmpty() || !(payloads.get(0) instanceof Bundle)) {
            bindHolder(dateHeaderViewHolder, i);
            return;
        }
        // A partial update skips bind, so the holder's current message is replaced here directly.
        dateHeaderViewHolder.current = chatMessage2;
        Bundle bundle = (Bundle) payloads.get(0);
        if ((dateHeaderViewHolder instanceof ChatMessageViewHolder) && (chatMessageViewHolder = (ChatMessageViewHolder) dateHeaderViewHolder) != null) {
            // Several keys may arrive in one bundle, and each is applied in the order below. FLAGS
            // covers both SEND_STATUS and SEEN_STATUS at once.
            if (bundle.containsKey("FLAGS")) {
                chatMessageViewHolder.bindSendStatus(chatMessage2);
                Integer num = chatMessage2.seenIcon;
                // The icon is hidden when there is none.
                chatMessageViewHolder.seenStatusView.setVisibility(num != null ? View.VISIBLE : View.GONE);
                if (num != null) {
                    chatMessageViewHolder.seenStatusView.setImageResource(num.intValue());
                }
            }
            if (bundle.containsKey("SEEN_STATUS")) {
                Integer num2 = chatMessage2.seenIcon;
                chatMessageViewHolder.seenStatusView.setVisibility(num2 == null ? View.GONE : View.VISIBLE);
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
            // Both attachment lists are replaced with the message's current images and files.
            if (bundle.containsKey("ATTACHMENT")) {
                chatMessageViewHolder.galleryAdapter.setItems(chatMessage2.images);
                chatMessageViewHolder.filesAdapter.setItems(chatMessage2.files);
                return;
            }
            return;
        }
        // Service-message holders react only to CHAT_USER, by showing the author name; they ignore
        // every other key.
        if (!(dateHeaderViewHolder instanceof TitleViewHolder) || (titleViewHolder = (TitleViewHolder) dateHeaderViewHolder) == null || !bundle.containsKey("CHAT_USER")) {
            return;
        }
        titleViewHolder.titleView.setText(chatMessage2.authorName);
    }

    @Override
    public final DateHeaderViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // View type 2 selects the service layout and TitleViewHolder; any other value selects the
        // regular message layout.
        View viewInflate = LayoutInflater.from(parent.getContext()).inflate(i == 2 ? R.layout.view_chat_service_message : R.layout.view_chat_message, parent, false);
        return i == 2 ? new TitleViewHolder(this, viewInflate) : new ChatMessageViewHolder(this, viewInflate);
    }

    /**
     * Unlike getItemAt, peek records no access, so it never causes loading and returns null for
     * positions not yet loaded.
     */
    public final Object loadItem(int position) {
        return this.pager.peek(position);
    }

    @Override
    public final void setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy policy) {
        // null stands for a missing policy
        if (policy == null) {
            // Rejects null with a NullPointerException, before anything is changed.
            throw null;
        }
        // The flag is set before the policy is passed to RecyclerView.
        this.userSetRestorationPolicy = true;
        super.setStateRestorationPolicy(policy);
    }
}
