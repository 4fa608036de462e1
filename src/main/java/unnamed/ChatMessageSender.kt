/*
 * Holds the message composer for one chat dialog and turns the chat engine's messages into list
 * rows. Draft text, attachments, quote and forward are kept per dialog as a Record in drafts and
 * published through state flows. send reads the draft, sends through chatManager, and on success
 * clears both the state and the draft; on failure it reports a SendError on the error flow. Events
 * and errors go out on shared flows, and messages pages rows built by row for the current
 * dialogId.
 */
package unnamed

import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import net.syronix.channels.ChatDialog
import net.syronix.channels.ChatManager
import net.syronix.channels.ChatMessage
import net.syronix.channels.ChatServiceMessage
import net.syronix.channels.ChatUser
import net.syronix.channels.EnrichMessageTag
import net.syronix.channels.MessageAttachment
import net.syronix.channels.QuoteMessageTag
import net.syronix.metatrader5.R
import kotlinx.coroutines.CoroutineScope

class ChatMessageSender(
    val chatManager: ChatManager,
    val scopeHolder: CoroutineOwner,
    val drafts: RecordIndex,
    taskExecutor: TaskExecutor,
    val analytics: AnalyticsHelper,
    val userHelper: ChannelUserHelper
) : CloseableStore() {
    val executor = taskExecutor
    /**
     * Emptied and disposed by cancelSubscriptions.
     */
    var subscriptions: SubscriptionSet? = null
    var syncHandle: SyncHandle? = null
    /**
     * Keys the draft lookups, send and the paging source; 0 until a dialog is set.
     */
    var dialogId: Long = 0
    /**
     * Last dialog the engine returned, kept so currentDialog still answers after the engine drops
     * it.
     */
    var lastDialog: ChatDialog? = null

    /**
     * With no replay or buffer, emit suspends until every current collector takes the value, and
     * values emitted with no collector are lost; errors works the same way.
     */
    val events: MutableSharedFlow<ChatEvent> = MutableSharedFlow()

    val eventFlow: SharedFlow<ChatEvent> = events.asSharedFlow()

    val counterState: MutableStateFlow<Int> = MutableStateFlow(0)
    val counter: StateFlow<Int> = counterState.asStateFlow()

    /**
     * Holds a copy of the draft's list, replaced only through setAttachments.
     */
    val attachmentsState: MutableStateFlow<List<TokenPair>> = MutableStateFlow(ArrayList())
    val attachments: StateFlow<List<TokenPair>> = attachmentsState.asStateFlow()

    val textState: MutableStateFlow<String?> = MutableStateFlow(null)
    val text: StateFlow<String?> = textState.asStateFlow()

    val quoteState: MutableStateFlow<Any?> = MutableStateFlow(null)
    val quote: StateFlow<Any?> = quoteState.asStateFlow()

    val forwardState: MutableStateFlow<Any?> = MutableStateFlow(null)
    val forward: StateFlow<Any?> = forwardState.asStateFlow()

    val errors: MutableSharedFlow<SendError> = MutableSharedFlow()

    val errorFlow: SharedFlow<SendError> = errors.asSharedFlow()

    val firstDialogObserver = DialogObserver(this, 0.toByte())
    val secondDialogObserver = DialogObserver(this, 1.toByte())
    val firstMessageObserver = ActionDispatcher(this, 0.toByte())
    val secondMessageObserver = ActionDispatcher(this, 1.toByte())
    val thirdMessageObserver = ActionDispatcher(this, 2.toByte())
    val started = AtomicBoolean(false)

    /**
     * The dialog's messages, newest first, as the messages list shows them: pages of the chat
     * engine (OnLoadHolder over scopeHolder, the paging of this chat), made once the dialog is set.
     */
    val messages: LiveData<PagingData<ChatMessage2>> by lazy {
        // The source factory reads dialogId each time a paging source is created, so a source made
        // after invalidation follows the current dialog. Pages hold 20 items, each mapped with its
        // quote, and cachedIn keeps them across re-collection.
        Pager(PagingConfig(20)) { OnLoadHolder(dialogId, scopeHolder) }.flow
            .map { page -> page.map { row(it as ChatMessage, true) } }
            .cachedIn(viewModelScope).asLiveData()
    }

    /** A message of the engine as a row: its author, the delivery icons, attachments, quote and link preview. */
    fun row(message: ChatMessage, withQuote: Boolean): ChatMessage2 {
        val engine = chatManager.engine
        val dialog = engine.dialogById(message.dialogId)
        val row = ChatMessage2()
        row.id = message.id
        row.dialogId = message.dialogId
        row.authorId = message.author
        row.author = engine.userById(message.author)
        row.authorName = row.author?.displayText()
        row.authorColors = ChatUser.generateAvatar(row.authorName)
        row.text = message.payload
        row.title = message.payload
        row.isServiceMessage = message is ChatServiceMessage
        row.time = message.time
        row.outgoing = message.author == engine.currentUserId()
        // read or sent, as far as the dialog's other members have seen it
        if (row.outgoing && message.id >= 0 && dialog != null && dialog.totalUsers > 1)
            row.seenIcon = if (message.id <= dialog.lastSeen) R.drawable.ic_chat_readed else R.drawable.ic_chat_sended
        row.sendIcon = if (message.isPending || message.isError) R.drawable.ic_chat_sended else null
        // Error takes precedence over pending; otherwise the own-message color is used.
        row.sendColor = if (message.isError) R.color.chat_failed_border else if (message.isPending) R.color.chat_pending_border else R.color.chat_my_border
        // Every attachment goes into attachments and also into exactly one of images or files.
        for (attachment in message.attachments) {
            row.attachments.add(attachment)
            (if (attachment.isImage) row.images else row.files).add(attachment)
        }
        row.enrich = ClassTag.find(EnrichMessageTag::class.java, message.tags) as EnrichMessageTag?
        val quote = ClassTag.find(QuoteMessageTag::class.java, message.tags) as QuoteMessageTag?
        val quoted = if (withQuote && quote != null) engine.messageById(quote.messageId) else null
        // The nested row is built with withQuote false, so quotes are resolved only one level
        // deep.
        row.quote = if (quoted != null) row(quoted, false) else null
        return row
    }

    /** Reloads the current dialog; posted with a delay after dialog changes. */
    @JvmField
    val loadDialogTask = DelayedRunnable(this)

    /**
     * Adds to the draft's list in place, then publishes a copy of it.
     */
    fun addAttachment(item: TokenPair) {
        val record = currentRecord()
        if (record != null) {
            val list = record.attachments
            list.add(item)
            setAttachments(list)
        }
    }

    /**
     * removal must come last, because clearQuote and clearForward go through currentRecord, which
     * recreates the draft if it is missing.
     */
    fun clear(id: Long) {
        setAttachments(ArrayList())
        clearQuote()
        clearForward()
        textState.value = ""
        drafts.entries.remove(id)
    }

    fun clearForward() {
        val record = currentRecord()
        if (record != null) {
            record.forward = null
            forwardState.value = null
        }
    }

    fun clearQuote() {
        val record = currentRecord()
        if (record != null) {
            record.reply = null
            quoteState.value = null
        }
    }

    fun currentDialog(): ChatDialog? {
        val dialog = chatManager.engine.dialogById(dialogId)
        if (dialog != null) {
            lastDialog = dialog
        }
        return lastDialog
    }

    // Creates the draft of the current dialog on first access
    fun currentRecord(): Record? {
        // A new draft is seeded from the text and attachments currently published.
        if (drafts.findEntry(dialogId) == null) {
            val id = dialogId
            val text = textState.value
            val list = attachmentsState.value
            val record = Record(list, id, text)
            drafts.entries.put(id, record)
        }
        return drafts.findEntry(dialogId)
    }

    fun cancelSubscriptions() {
        val subscriptionSet = subscriptions
        if (subscriptionSet != null) {
            // The list is swapped for an empty one under the set's lock, and entries are disposed
            // after the lock is released; entries already disposed are skipped.
            val items = synchronized(subscriptionSet.lock) {
                val current = subscriptionSet.items
                subscriptionSet.items = emptyList()
                current
            }
            for (entry in items) {
                if (!entry.handle.isDisposed) {
                    entry.dispose()
                }
            }
        }
    }

    suspend fun send() {
        // With no draft or no dialog, nothing is sent and no error is emitted.
        val record = drafts.findEntry(dialogId) ?: return
        val dialog = currentDialog() ?: return
        val forward = record.forward
        if (forward != null) {
            val messageId = forward.id
            val target = currentDialog()
            val message = chatManager.engine.messageById(messageId)
            val sent: Boolean
            if (target != null && message != null) {
                val uris = ArrayList<Uri>()
                var i = 0
                // Only attachments that the cache store resolves to a file are forwarded; the rest
                // are left out silently.
                while (i < message.attachments.size) {
                    val file = chatManager.cacheStore.resolveFile(message.attachments[i] as MessageAttachment)
                    if (file != null) {
                        uris.add(Uri.fromFile(file))
                    }
                    i++
                }
                val tag = ClassTag.find(QuoteMessageTag::class.java, message.tags) as QuoteMessageTag?
                val quoted: ChatMessage? = if (tag != null) {
                    chatManager.engine.messageById(tag.messageId)
                } else {
                    null
                }
                val quoteId: Long? = quoted?.id
                sent = chatManager.sendMessage(target, message.payload, uris, quoteId)
            } else {
                sent = false
            }
            if (sent) {
                clear(dialogId)
                return
            }
            // A missing target or missing original is reported the same way as a failed send.
            errors.emit(SendError(R.string.error_forward_message))
        } else {
            val uris = ArrayList<Uri>()
            for (item in record.attachments) {
                // Each attachment's name is read as a URI string.
                uris.add(Uri.parse(item.name))
            }
            val value = record.text
            // Characters at or below a space are trimmed from both ends, so a text of only
            // whitespace and newlines counts as empty.
            val text = value?.trim { it <= ' ' } ?: ""
            // A draft with no attachments and no text sends nothing and reports no error.
            if (!uris.isEmpty() || !TextUtils.isEmpty(text)) {
                val quote = record.reply
                val quoteId: Long? = quote?.id
                if (chatManager.sendMessage(dialog, text, uris, quoteId)) {
                    clear(dialogId)
                    return
                }
                errors.emit(SendError(R.string.error_send_message))
            }
        }
    }

    fun setAttachments(list: ArrayList<TokenPair>) {
        // A StateFlow skips a value equal to the current one, and the record's list is changed in
        // place. Publishing a new copy therefore compares against the older copy, so the added
        // item is seen as a change.
        attachmentsState.value = list.toList()
    }

    suspend fun emitRefresh() {
        val event = ChatEvent()
        event.type = 3
        events.emit(event)
    }

    suspend fun emitUpdate(flag: Boolean) {
        // The event of type 2 carrying the flag is emitted before the refresh event of type 3.
        events.emit(ChatEvent.create(2, flag))
        emitRefresh()
    }
}
