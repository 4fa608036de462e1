/*
 * A single callback object implements six listener interfaces, and the byte kind chooses which
 * behaviour applies. The target field holds whatever object that behaviour acts on. The
 * one-argument constructor seeds target with one of three defaults. A deque for kind 20 serves as
 * the scope stack read by currentScope, ensureComplete and expectScope. A latch for most other
 * kinds is counted down by onFailure and onSuccess. Every other callback casts target to the type
 * it needs without checking, so the object passed in must match the methods that will be called.
 * resolveUri turns a URI into a NavRoute, either handling whitelabel links itself or delegating to
 * target and then toNavRoute.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowInsetsController
import android.widget.Toast

import com.google.android.material.navigationrail.NavigationRailView

import java.io.IOException
import java.util.ArrayDeque
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

import net.syronix.channels.EnrichMessageTag
import net.syronix.channels.PushMessagesFragment
import net.syronix.finteza.Finteza
import net.syronix.metatrader5.R
import net.syronix.metatrader5.terminal.AccountsBase
import net.syronix.metatrader5.terminal.ServersBase
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.ui.trade.widgets.TradeTableRowView
import net.syronix.tools.Journal
import net.syronix.tools.Settings


/**
 * Multi-purpose callback; [kind] selects which behaviour applies and what [target] holds.
 */
class TaggedDispatcher : RowTouchListener, ItemListener, HttpResultListener, ActionIndexListener,
    FailureListener, SuccessListener {

    /**
     * Fixed at construction; it picks the branch in onItem and onSuccess and the default target in
     * the one-argument constructor.
     */
    @JvmField
    val kind: Byte

    /**
     * Public and mutable; each method casts it to its own expected type, so a mismatched object
     * fails with ClassCastException when that method runs.
     */
    @JvmField
    var target: Any?

    constructor(kind: Byte) {
        this.kind = kind
        // Kind 20 starts with an empty deque of initial capacity 16, kind 24 starts with null, and
        // every other kind, including those that later expect another target, gets a fresh latch
        // with count 1.
        target = when (kind.toInt()) {
            20 -> ArrayDeque<Long>(16)
            24 -> null
            else -> CountDownLatch(1)
        }
    }

    /**
     * Stores the caller's object as given, with no default chosen from kind.
     */
    constructor(target: Any?, kind: Byte) {
        this.kind = kind
        this.target = target
    }

    /**
     * Saves the touch point into the trade row menu for later use, and reports true only when the
     * row view carries no tag.
     */
    override fun updateRowState(view: TradeTableRowView, x: Int, y: Int): Boolean {
        val menu = this.target as TradeRowMenu
        menu.touchX = x
        menu.touchY = y
        return view.tag == null
    }

    /**
     * Passes all five arguments through unchanged to the handler held in target.
     */
    override fun onResult(source: String?, code: Int, error: IOException?, data: ByteArray?, headers: Map<*, *>?) {
        (target as HttpResultHandler).handleResult(source, code, error, data, headers)
    }

    override fun onItem(item: Any?) {
        // Kind 3 expects a ChatMenuAction item and a ChatMessageMenu target, and any other kind
        // expects an EnrichMessageTag and a PushMessagesFragment.
        when (kind.toInt()) {
            3 -> {
                val action = item as ChatMenuAction
                val menu = target as ChatMessageMenu
                val handlers = menu.handlers
                val chats = handlers.chats
                val itemId = action.itemId
                val messageId = action.messageId
                // Copy needs both the message and its payload; a toast failure is caught and
                // printed so the listener call and dismiss below still run.
                if (itemId == R.id.chat_copy) {
                    val message = chats.messenger.messageById(messageId)
                    if (message != null) {
                        val payload = message.payload
                        if (payload != null) {
                            val copyHandler = handlers.copyHandler
                            copyHandler.clipboard.copyToClipboard(payload)
                            try {
                                Toast.makeText(copyHandler.context as Context, R.string.copied_to_clipboard, Toast.LENGTH_LONG).show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } else if (itemId != R.id.chat_resent) {
                    if (itemId == R.id.chat_delete) {
                        val dialogId = action.dialogId
                        val dialog = chats.messenger.dialogById(dialogId)
                        val message = chats.messenger.messageById(messageId)
                        if (message != null && dialog != null) {
                            // Each attachment is deleted by its own id before the message itself,
                            // all in the same dialog; if either lookup returns null, nothing is
                            // deleted.
                            for (attachment in message.attachments) {
                                chats.deleteMessage(dialog, attachment.id)
                            }
                            chats.deleteMessage(dialog, message.id)
                        }
                    } else if (itemId == R.id.chat_forward) {
                        val message = chats.messenger.messageById(messageId)
                        val navigator = handlers.navigator
                        if (message != null) {
                            val bundle = Bundle()
                            bundle.putLong("forward_message_id", message.id)
                            // On wide screens the share-message screen opens in the right-hand
                            // container.
                            val containerId = if (Settings.isWideScreen()) R.id.content_right else R.id.content
                            navigator.navigation.navigate(containerId, R.id.nav_chat_share_message, bundle, null)
                        }
                    } else if (itemId == R.id.chat_share) {
                        val message = chats.messenger.messageById(messageId)
                        if (message != null) {
                            val shareHelper = handlers.shareHelper
                            val files = ArrayList<SharedFile>()
                            val builder = StringBuilder()
                            // collectContent fills the builder with text and the list with files,
                            // and a fresh empty set is passed on each share.
                            shareHelper.collectContent(message, builder, files, LinkedHashSet())
                            val intent = Intent()
                            intent.setAction(
                                if (files.size > 1) "android.intent.action.SEND_MULTIPLE"
                                else "android.intent.action.SEND"
                            )
                            // One file goes in as a single stream Uri, three files go in as a list
                            // of three Uris, and with no files no stream extra is set.
                            if (files.size == 1) {
                                intent.putExtra("android.intent.extra.STREAM", files[0].uri)
                            } else if (files.size > 1) {
                                intent.putParcelableArrayListExtra(
                                    "android.intent.extra.STREAM",
                                    ArrayList(files.map { it.uri })
                                )
                            }
                            val text = builder.toString()
                            // Text is attached only when it has a non-whitespace character.
                            if (!text.isBlank()) {
                                intent.putExtra("android.intent.extra.TEXT", text)
                            }
                            val mimeType: String? = if (files.size == 1) {
                                files[0].mimeType
                            } else if (files.size > 1) {
                                val types = files.map { it.mimeType }.toSet()
                                // A common type is used only when all files share it.
                                if (types.size == 1) types.first() ?: "*/*" else "*/*"
                            } else if (!text.isBlank()) {
                                "text/plain"
                            } else {
                                "*/*"
                            }
                            intent.setType(mimeType)
                            // Grants the receiving app read access to the shared content URIs.
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            // The chooser starts only when there is a file or text, and only if
                            // the activity reference still returns an activity.
                            if (files.isNotEmpty() || !text.isBlank()) {
                                val title = (shareHelper.context as Context).resources.getText(R.string.share)
                                val activityHolder = shareHelper.activityHolder
                                val chooser = Intent.createChooser(intent, title)
                                val activity = activityHolder.activityRef.get() as Activity?
                                if (activity != null) {
                                    activity.startActivity(chooser)
                                }
                            }
                        }
                    }
                }
                // Whatever the item was, the listener, if set, is told about the action and then
                // the menu is dismissed.
                val listener = handlers.listener
                if (listener != null) {
                    listener.onItem(action)
                }
                menu.dismiss()
            }

            else -> {
                val tag = item as EnrichMessageTag
                val fragment = target as PushMessagesFragment
                val preview = tag.preview
                if (preview != null) {
                    // Runs only when the tag has a preview; the image URL is fetched on a new
                    // single-thread executor created for this call.
                    val callback = NewOrderUseCase(fragment, preview, 8.toByte(), false)
                    val fetcher = TypedDelegate(21.toByte())
                    val imageUrl = tag.imageUrl
                    Executors.newSingleThreadExecutor().execute(DispatchTask(fetcher, imageUrl, callback, 12.toByte()))
                }
            }
        }
    }

    override fun onActionSelected(index: Int): Boolean {
        // Indexes 0 through 10 perform ACTIONS[index] through the listener's fragment controller
        // and return true even when no listener is set, while negative or larger indexes return
        // false.
        if (index >= 0) {
            val actions = TradeRowMenu.ACTIONS
            if (index < 11) {
                val listener = (target as TradeRowMenu).listener
                if (listener != null) {
                    val action = actions[index]
                    listener.fragment.controller().perform(action)
                }
                return true
            }
        }
        return false
    }

    suspend fun resolveUri(uri: Uri?): NavRoute {
        // A null URI or a missing Terminal instance yields NoRoute before any parsing.
        if (uri == null) {
            return NoRoute
        }
        val terminal = Terminal.getInstance() ?: return NoRoute
        val scheme = UrlSchemeParser.parse(uri)
        // Whitelabel links log their origin, merge servers, store UTM data once and always route
        // to the open-account dialog, without consulting target.
        if ("whitelabel" == scheme.action) {
            val campaign = uri.getQueryParameter("utm_campaign")
            val source = uri.getQueryParameter("utm_source")
            val affiliateSite = uri.getQueryParameter("utm_affiliate_site")
            val servers = uri.getQueryParameter("server")
            // The journal line depends on which of source and server are present, and when neither
            // is present nothing is logged.
            if (source != null) {
                if (servers != null) {
                    Journal.addFormatted(
                        "Terminal", "MetaTrader 5 was opened by '%1\$s' with favorite servers: %2\$s",
                        source, servers
                    )
                } else {
                    Journal.addFormatted("Terminal", "MetaTrader 5 was opened by '%1\$s'", source)
                }
            } else if (servers != null) {
                Journal.addFormatted("Terminal", "MetaTrader 5 was opened with favorite servers: '%1\$s'", servers)
            }
            if (servers != null) {
                // Trailing empty pieces are dropped but inner ones are kept, so "a,,b," gives a,
                // an empty string and b.
                val serverList = servers.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                @Suppress("UNCHECKED_CAST")
                val favorites = (ServersBase.getPreferentialLabels() as ArrayList<String>?) ?: ArrayList()
                // Servers are walked from the last one; unknown ones are appended.
                for (index in serverList.indices) {
                    // Walking in reverse with favorites [x] and servers "a,b" checks b and then a,
                    // giving [x, b, a]; because the list grows during the walk, "a,a" adds a only
                    // once.
                    val server = serverList[serverList.size - index - 1]
                    var known = false
                    for (favorite in favorites) {
                        if (TextUtils.equals(favorite as String, server)) {
                            known = true
                            break
                        }
                    }
                    if (!known) {
                        favorites.add(server)
                    }
                }
                ServersBase.savePreferentialLabels(favorites)
            }
            val hasSource = Settings.getString("Preferential.UtmSource", null) != null
            val hasCampaign = Settings.getString("Preferential.UtmCampaign", null) != null
            // UTM values are saved and reported only when neither key was stored before, so the
            // first link to arrive keeps its attribution, even if its values are null.
            if (!hasSource && !hasCampaign) {
                Settings.putString("Preferential.UtmSource", source)
                Settings.putString("Preferential.UtmCampaign", campaign)
                Finteza.setUtm(campaign, source)
                val record = ServersBase.find(affiliateSite)
                if (record != null) {
                    // The event is sent only when a record matches the affiliate site, and
                    // requireNonNull throws if that record has no company.
                    Finteza.z(FintezaEvent(Objects.requireNonNull(record.company), record.website, record.fintezaFlags))
                }
            }
            // Set on every whitelabel link, whether or not UTM data was stored.
            Settings.putBoolean("Preferential.Loaded", true)
            return NavTarget(R.id.nav_open_account_dialog, null)
        }
        // Other schemes are kept in the static lastScheme before the handler runs; the handler's
        // false result gives DeclinedRoute.
        ValueHolder2.lastScheme = scheme
        val handler = target as ValueHolder2
        if (handler.processUrlScheme(terminal, scheme)) {
            return toNavRoute(scheme)
        }
        return DeclinedRoute
    }

    /**
     * Any failure counts down the latch, whatever the kind.
     */
    override fun onFailure(e: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onSuccess(result: Any?) {
        when (kind.toInt()) {
            // Success counts down only for kind 14, and other kinds ignore it.
            14 -> (target as CountDownLatch).countDown()
        }
    }

    fun showAccountPrompt(host: DialogHost, lifecycle: DialogLifecycle, text: String?, type: Int): Boolean {
        // Returns false when the dialog is shown, when text is empty, or when there is no account
        // base or current account; it returns true only when an account exists but create returned
        // null.
        if (!TextUtils.isEmpty(text)) {
            val base = AccountsBase.getInstance()
            if (base != null) {
                val record = base.accountCurrent()
                if (record != null) {
                    val dialog = AccountDialogs.create(host, record, text, type, DialogAction(target as AccountActionHandler, 2.toByte()))
                    val observer = DialogCloseObserver(dialog, lifecycle, 1.toByte())
                    if (dialog != null) {
                        // reset runs before the close observer is registered and before the dialog
                        // is shown.
                        lifecycle.reset()
                        lifecycle.observers.add(observer)
                        dialog.show()
                        return false
                    }
                    return true
                }
            }
        }
        return false
    }

    @Throws(IOException::class)
    fun ensureComplete() {
        // Throws when scopes remain open, reporting the stack size and the top scope.
        val stack = target as ArrayDeque<*>
        if (!stack.isEmpty()) {
            val message = "data item not completed, stackSize: " + stack.size + " scope: " + currentScope()
            throw IOException(message)
        }
    }

    @Throws(IOException::class)
    fun expectScope(scope: Long) {
        // Throws only when the current scope differs from scope and is -1 or -2; for example,
        // expecting 5 and finding 7 returns quietly, while finding -1 throws.
        var current = currentScope()
        if (current != scope) {
            if (current != -1L) {
                if (current != -2L) {
                    return
                }
                // The value is already -2 here, so this assignment leaves it unchanged.
                current = -2L
            }
            val message = "expected non-string scope or scope $scope but found $current"
            throw IOException(message)
        }
    }

    fun currentScope(): Long {
        // The head of the deque is the current scope, and an empty stack reads as 0.
        val stack = target as ArrayDeque<*>
        if (stack.isEmpty()) {
            return 0L
        }
        return stack.peek() as Long
    }

    companion object {
        @JvmStatic
        fun toNavRoute(scheme: UrlSchemeRequest?): NavRoute {
            // A null scheme gives NoRoute; symbols and period, when present, go into a nested
            // bundle under ARG_URL_SCHEME_PARAMS.
            if (scheme == null) {
                return NoRoute
            }

            val symbols = scheme.symbols
            val bundle = Bundle()

            if (symbols != null) {
                bundle.putString("symbols", symbols)
            }

            val period = scheme.period
            if (period != null) {
                bundle.putString("period", period)
            }

            var action = scheme.action
            // A trade action with symbols becomes order, and both lead to the trade screen below.
            if ("trade" == action && !TextUtils.isEmpty(symbols)) {
                action = "order"
            }

            val args = Bundle()
            args.putBundle("ARG_URL_SCHEME_PARAMS", bundle)
            val tabletQuotesId = R.id.nav_tablet_quotes

            // A missing action and any action other than order, trade or chart both fall back to
            // quotes, using the tablet screen when the display is wide.
            if (action == null) {
                val actionId = if (Settings.isWideScreen()) tabletQuotesId else R.id.nav_quotes
                return NavTarget(actionId, args)
            }

            when (action) {
                "order", "trade" -> {
                    val actionId = if (Settings.isWideScreen()) R.id.nav_tablet_trade else R.id.nav_trade
                    return NavTarget(actionId, args)
                }

                "chart" -> {
                    val actionId = if (Settings.isWideScreen()) R.id.nav_tablet_charts else R.id.nav_chart
                    return NavTarget(actionId, args)
                }
            }

            val actionId = if (Settings.isWideScreen()) tabletQuotesId else R.id.nav_quotes
            return NavTarget(actionId, args)
        }
    }
}
