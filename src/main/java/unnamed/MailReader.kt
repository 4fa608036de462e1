/*
 * Runs mailViewGetText for one id on the IO dispatcher and returns the text unchanged; every call
 * reads it again.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.syronix.metatrader5.terminal.Mailbox

/**
 * Reads the text of message id from the mailbox, off the main thread.
 */
class MailReader(private val mailbox: Mailbox, private val id: Long) {
    suspend operator fun invoke(): String? = withContext(Dispatchers.IO) {
        mailbox.mailViewGetText(id)
    }
}
