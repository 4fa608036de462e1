package unnamed

import android.graphics.Bitmap
import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.syronix.metatrader5.R
import net.syronix.metatrader5.terminal.ServersBase
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.types.ServerRecord

class MailboxViewModel(
    @JvmField val imageLoader: CacheLoader
) : CloseableStore() {
    // The mailbox rows; empty until the first load.
    @JvmField val mailState: VersionState = StateFlowFactory.create(emptyList<MessageItem>())
    @JvmField val mailStateFlow = VersionFlow(mailState)

    // The server of the connected account, which sends the mailbox its service messages.
    @JvmField val serverState: VersionState = StateFlowFactory.create(null)
    @JvmField val serverStateFlow = VersionFlow(serverState)

    // The toolbar actions of the mailbox screen: the reply to the conversation's last message.
    @JvmField val menuActions = MutableStateFlow(
        listOf(MenuAction(R.id.menu_mail_send, R.string.mail_reply, R.drawable.ic_mail_reply, true))
    )

    @JvmField val refreshTask = CallbackDispatcher(this, 9)

    suspend fun resolveServerIcon(
        title: String?,
        isWelcome: Boolean,
        record: ServerRecord?
    ): ResourceKey {
        // Messages sent under the server's company or name use the server icon
        if (record != null && (TextUtils.equals(record.company, title) || TextUtils.equals(record.name, title))) {
            // A matching record must have an icon; a null icon throws here.
            val icon = record.icon!!
            // A null bitmap falls through to the fallbacks: welcome logo, then initial letter,
            // then the default server icon.
            val bitmap: Bitmap? = imageLoader.load(icon, true)
            if (bitmap != null) {
                return BitmapIcon(bitmap)
            }
        }

        if (isWelcome) {
            return ResourceId(R.drawable.ic_logo_small_version)
        }
        if (title != null && title.length != 0) {
            // The first UTF-16 char becomes the letter, e.g. "Support" gives "S". An empty name
            // uses the default icon.
            val initial = title.substring(0, 1)
            return AvatarIcon(initial, title)
        }
        return ResourceId(R.drawable.ic_server_default)
    }

    suspend fun refreshServers() {
        val server = withContext(Dispatchers.IO) {
            Terminal.getInstance()?.let { ServersBase.get(it.network.networkServerHash()) }
        }
        serverState.setStateValue(server)
    }

    suspend fun loadMailboxMessages(): List<MessageItem> {
        // With no terminal instance an empty list is returned without waiting for the network.
        val terminal: Terminal = Terminal.getInstance() ?: return emptyList()
        // The mailbox is read only after waitForNetwork has seen status 4.
        waitForNetwork(terminal)
        val mailbox = terminal.mailbox
        // The view is rebuilt before the total is read so that mailViewTotal and mailViewGet
        // see the same view.
        mailbox.mailRebuildView()
        val server = ServersBase.get(terminal.network.networkServerHash())
        val total = mailbox.mailViewTotal()
        val items = ArrayList<MessageItem>()
        // A total of 0 yields an empty list.
        for (index in 0 until total) {
            // A null message is skipped, but the index still advances.
            val message = mailbox.mailViewGet(index) ?: continue
            val from = message.from
            // A null sender is shown as an empty name; other senders are trimmed.
            val sender = if (from == null) "" else StringUtils3.trim(from).toString()
            val icon = resolveServerIcon(sender, message.isWelcome(), server)
            items.add(MessageItem(message.id, message.time, message.subject ?: "(No Subject)", sender, message.isReaded, icon))
        }
        return items
    }

    suspend fun refreshAll() {
        // Mail state is published before the server refresh starts, so messages appear without
        // waiting for the servers.
        mailState.setStateValue(loadMailboxMessages())
        refreshServers()
    }

    fun launchRefresh() {
        // The refresh is launched on the IO dispatcher in this view model's scope.
        ScopeProvider.scopeOf(this).launch(Dispatchers.IO) { refreshAll() }
    }

    // Polls every 10 ms until the network connection status is 4
    suspend fun waitForNetwork(terminal: Terminal) {
        // Each pass rereads the status. The loop has no limit; it returns only at status 4.
        while (terminal.network.networkConnectionStatus() != 4) {
            delay(10)
        }
    }
}
