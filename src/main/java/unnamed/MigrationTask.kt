/*
 * A suspending function that runs one terminal action chosen by the type byte. It uses id as a
 * message id, account, symbol or delay, and casts data to whatever that action needs. Every branch
 * except type 3 returns Unit. Type 3 returns the result of loading the single symbol on the IO
 * dispatcher.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import net.syronix.metatrader5.terminal.NetworkManager
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.terminal.TerminalNative
import net.syronix.tools.Journal

// Runs one of several terminal actions for an id; [type] selects which one.
class MigrationTask(private val id: Long, private val data: Any?, private val type: Byte) :
    suspend (CoroutineScope) -> Any? {

    /**
     * Takes the same fields with data first; the two constructors differ only in parameter order.
     */
    constructor(data: Any?, id: Long, type: Byte) : this(id, data, type)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (this.type.toInt()) {
            0 -> {
                // data must be the class each type expects, or the cast throws ClassCastException.
                val classId = data as MailboxViewModel
                val terminal = Terminal.getInstance()
                if (terminal != null) {
                    terminal.mailbox.mailSetReaded(id)
                }
                // The refresh depends only on DebugFlags and runs even when there is no terminal
                // to mark the mail read.
                if (DebugFlags.enabled) {
                    classId.refreshAll()
                }
            }

            1 -> {
                val classId = data as MailMessageController
                classId.openMessage(id)
            }

            2 -> {
                val terminal2: TerminalNative? = Terminal.getInstance()
                if (terminal2 == null) {
                    Journal.add("Migration", "Can't connect to server. Terminal is null.")
                    // Without a terminal, the action stops here after a journal entry and makes no
                    // connection attempt.
                    return Unit
                }
                val networkServerHash = terminal2.network.networkServerHash()
                val feed: NetworkManager = terminal2.network
                val result = feed.connectToAccount(
                    id,
                    networkServerHash,
                    data as String,
                    null,
                    true,
                    null,
                    true,
                    false
                )
                // A failed connection is only written to the journal, and the task still returns
                // Unit.
                if (!result) {
                    Journal.add("Migration", "Can't connect to server.")
                }
            }

            3 -> {
                val classId = data as QuoteListViewModel
                val groupQuotes = classId.groupQuotes
                val symbols = setOf(id)
                return withContext(Dispatchers.IO) {
                    groupQuotes.loadSymbols(symbols)
                }
            }

            4 -> {
                delay(200)
                val callback: Callback2 = data as Callback2
                callback.handle(id)
            }

            else -> {
                // Any type outside 0 to 4 waits id milliseconds and then sends event 10020 to the
                // listener.
                delay(id)
                val listener: Listener2 = data as Listener2
                listener.onEvent(10020, null)
            }
        }
        return Unit
    }
}
