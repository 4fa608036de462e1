/*
 * Loads the messages of one mailbox folder from the terminal singleton into state flows, and opens
 * a single message by fetching its body, filling in template variables and publishing it as HTML.
 * openMessage first calls loadMessages, which rebuilds the mailbox view and publishes both the
 * list and the current server record. It then publishes a loading copy of the message, replaces
 * that copy with the rendered one, and finally marks the message read. Set folderId and htmlDir
 * before calling openMessage, because both are read during it.
 */
package unnamed

import java.io.File
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withTimeoutOrNull
import net.syronix.metatrader5.terminal.AccountsBase
import net.syronix.metatrader5.terminal.NetworkManager
import net.syronix.metatrader5.terminal.ServersBase
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.types.MailAttachment
import net.syronix.metatrader5.types.ServerRecord
import net.syronix.metatrader5.types.TradeInfoRecord

internal class MailMessageController(
    private val scope: DataCacheLoader
) : CloseableStore() {
    /**
     * Every update publishes a new list and never mutates the current one, so collectors always
     * see a consistent snapshot.
     */
    private val messagesState = MutableStateFlow<List<MailItem>>(emptyList())
    val messages = messagesState.asStateFlow()

    /**
     * Updated by each loadMessages that finds a terminal instance; otherwise it keeps its previous
     * value.
     */
    private val selectedState = MutableStateFlow<ServerRecord?>(null)
    val selected = selectedState.asStateFlow()

    private val eventChannel = Channel<MailBoxMailEvent>()
    val events = eventChannel.receiveAsFlow()

    private val attachmentsState = MutableStateFlow(emptyList<MailAttachment>())
    val attachments: StateFlow<List<MailAttachment>> = attachmentsState

    /**
     * Parent of the html subdirectory used as the rendered body's base path; when null, no
     * directory is created.
     */
    internal var htmlDir: File? = null
    internal var folderId: Long = 0

    /**
     * Returns an empty list without touching any state when no terminal instance exists. Null view
     * entries are skipped, so the list can be shorter than the view total. New items start not
     * loading, with no body and no attachments.
     */
    private fun loadMessages(folderId: Long): List<MailItem> {
        val items = mutableListOf<MailItem>()

        val terminal = Terminal.getInstance() ?: return items
        val mailbox = terminal.mailbox
        mailbox.mailRebuildView()
        val viewTotal = mailbox.mailViewTotal(folderId)

        // The index advances inside the call, so null entries cannot stall the loop.
        var index = 0
        while(index < viewTotal) {
            val item = mailbox.mailViewGet(folderId, index++)
            if (item != null) {
                items.add(MailItem(item.id, item.from, item.subject, item.time,
                    item.isReaded, item.isWelcome, false, null, null))
            }
        }
        val server = ServersBase.get(terminal.network.networkServerHash())
        selectedState.value = server
        messagesState.value = items

        return items
    }

    suspend fun openMessage(id: Long?) {
        val list = loadMessages(folderId)
        // A null id opens the last message in the view.
        var message = if (id != null) list.firstOrNull { it.id == id } else list.lastOrNull()
        if (message == null) return

        // mark the message as loading while its body is fetched
        val original = message
        message = message.copy(isLoading = true)
        // The items are compared by equality, so the copy takes the original's place in the list.
        val loadingList = list.replace(original, message)
        messagesState.value = loadingList

        val messageId = message.id
        val terminal = Terminal.getInstance()
        val mailbox = terminal?.mailbox
        val body = if (terminal != null && mailbox != null)
            // The body fetch is capped at 30 seconds; a timeout gives a null body, and the message
            // then ends with no body but is no longer loading.
            withTimeoutOrNull(30_000L) { MailReader(mailbox, messageId).invoke() } else null
        val attachmentsTerminal = Terminal.getInstance()
        val attachmentsMailbox = attachmentsTerminal?.mailbox
        val attachments = if (attachmentsTerminal != null && attachmentsMailbox != null)
            attachmentsMailbox.mailViewGetAttachments(messageId) else emptyList()

        // substitute the #...# template variables of the body
        var html: String? = null
        val variablesTerminal = Terminal.getInstance()
        if (variablesTerminal != null && body != null) {
            val variables = arrayOf("#WL_COMPANY#", "#WL_LINK#", "#WL_EMAIL#", "#WL_PHONE#", "#WL_ADDRESS#",
                "#WL_PROGRAM#", "#LOGIN#", "#CURRENCY#", "#USERNAME#", "#BALANCE#", "#CREDIT#", "#EQUITY#",
                "#MARGIN#", "#MARGIN_FREE#", "#MARGIN_LEVEL#", "#LEVERAGE#")
            val user = AccountsBase.getInstance().accountCurrent()
            val info = TradeInfoRecord()
            variablesTerminal.tradeGetInfo(info)
            val builder = StringBuilder()
            // start marks the first character not yet copied. For "Hi #LOGIN#!" the '#' at 3
            // matches #LOGIN#, "Hi " and the login are appended, start becomes 3+7=10, and the
            // final pass appends "!".
            var start = 0
            while (true) {
                val hash = body.indexOf('#', start)
                if (hash == -1) {
                    // A body with no '#' at all is used as it is, without being copied.
                    html = if (start == 0) body else builder.append(body.substring(start)).toString()
                    break
                }
                var found = -1
                for (index in variables.indices) {
                    // The comparison is case-sensitive and requires the full name, including both
                    // '#', to match at this position.
                    if (body.regionMatches(hash, variables[index], 0, variables[index].length)) {
                        found = index
                    }
                }
                if (found == -1) {
                    // An unmatched '#' is copied through, and scanning resumes right after it.
                    builder.append(body.substring(start, hash + 1))
                    start = hash + 1
                    continue
                }
                val variable = variables[found]
                builder.append(body.substring(start, hash))
                // The four link, email, phone and address names are written back as literal text.
                when (variable) {
                    "#WL_COMPANY#" -> builder.append(if (user != null) user.company else "")
                    "#WL_LINK#" -> builder.append(variable)
                    "#WL_EMAIL#" -> builder.append(variable)
                    "#WL_PHONE#" -> builder.append(variable)
                    "#WL_ADDRESS#" -> builder.append(variable)
                    "#WL_PROGRAM#" -> builder.append("MetaTrader 5 for Android")

                    "#LOGIN#" -> builder.append(NetworkManager.lastLogin)
                    "#CURRENCY#" -> builder.append(if (user != null) user.currency else "")
                    "#USERNAME#" -> builder.append(if (user != null) user.name else "")
                    "#BALANCE#" -> builder.printDouble(info.balance, info.digits)
                    // credit is left blank
                    "#CREDIT#" -> Unit
                    "#EQUITY#" -> builder.printDouble(info.equity, info.digits)
                    "#MARGIN#" -> builder.printDouble(info.margin, info.digits)
                    "#MARGIN_FREE#" -> builder.printDouble(info.marginFree, info.digits)
                    "#MARGIN_LEVEL#" -> builder.printDouble(info.marginLevel, info.digits)
                    "#LEVERAGE#" -> builder.append(user?.leverage ?: "")
                }
                start = hash + variable.length
            }
        }

        val renderedHtml =
            if (html != null) {
                val isHtml = html.contains("<html") || html.startsWith("<html", ignoreCase = true) ||
                    html.contains("<!DOCTYPE html") || html.startsWith("<!DOCTYPE html", ignoreCase = true)
                // A body counts as MIME only when both headers are present, and MIME takes
                // precedence over the HTML check.
                val isMime = html.contains("MIME-Version:") && html.contains("Content-Type:")
                val basePath: String?
                var content: String = html
                if (isHtml && !isMime) {
                    basePath = ensureHtmlDir(htmlDir)
                } else if (isMime) {
                    // MIME messages are converted to HTML with their parts stored under the html directory
                    basePath = ensureHtmlDir(htmlDir)
                    // When prepareHtml returns null, the unconverted text is kept.
                    content = NewsContent().prepareHtml(content, basePath) ?: content
                } else {
                    // plain text is wrapped into a minimal HTML document
                    basePath = ensureHtmlDir(htmlDir)
                    content = "<HTML><HEAD></HEAD><BODY><BLOCKQUOTE dir=ltr style=\"PADDING-RIGHT: 0px; PADDING-LEFT: 5px; MARGIN-LEFT: 5px; BORDER-LEFT: #000000 2px solid; MARGIN-RIGHT: 0px\">\n</BLOCKQUOTE>\n<DIV>" +
                        content + "</DIV>\n</BODY></HTML>"
                }
                MailBody(
                    basePath = "file://$basePath",
                    html = content
                )
            }
            else null

        val updated = message.copy(
            isLoading = false,
            body = renderedHtml,
            attachments = attachments,
        )
        // The loading copy is replaced within loadingList, so the other items keep the values they
        // had when the message was opened.
        messagesState.value = loadingList.replace(message, updated)

        // Runs only after the rendered message is published.
        Terminal.getInstance()?.mailbox?.mailSetReaded(message.id)
    }

    companion object {
        /**
         * Returns the "<dir>/html/" path when that directory already exists or is created. Returns
         * null when htmlDir is null or creation fails. mkdir creates only the last level, so the
         * parent must already exist.
         */
        private fun ensureHtmlDir(
            htmlDir: File?
        ): String? {
            return htmlDir?.let {
                val path = "${it.path}/html/"
                File(path).apply {
                    deleteOnExit()
                    if (exists() || mkdir())
                        return path
                }
                null
            }
        }

        /**
         * Returns a new list in which every element equal to old is replaced with new.
         */
        private fun List<MailItem>.replace(
            old: MailItem,
            new: MailItem
        ) = map { if (it == old) new else it }
    }
}
