/*
 * Picks one suspending body by kind and runs it against the owner given at construction. Each body
 * casts the owner to the type it needs, so a mismatched owner fails with ClassCastException only
 * when the task is invoked. Kind 13 branches on the owner's runtime type, and any kind the when
 * does not list throws IllegalStateException.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import net.syronix.metatrader5.ui.about.ContactDevFragment

/**
 * Coroutine bodies that take one owner; [kind] picks the body. Kind 8: the certificate import
 * starts by asking for the password of the certificate file (CertificateImportViewModel). Kind 13
 * on the mailbox model: a mail event reloads the messages and then the servers (refreshAll); on
 * the contact form: the outcomes of its sends.
 */
class CoroutineTask(
    private val owner: Any?,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // kind is widened to Int so that the byte values match the integer literals of the
        // branches.
        when (kind.toInt()) {
            // DispatchRunnable2 type 10: the owner's job, run on the main dispatcher
            6 -> (owner as SuspendOwner).execute(null, null)
            // Channel.send suspends while the channel cannot take the event, so this body may wait
            // for a receiver.
            8 -> (owner as CertificateImportViewModel).eventChannel.send(ImportPasswordEvent)
            // the change password screen's submit: the typed passwords are sent
            10 -> (owner as ChangePasswordViewModel).changePassword(null, null)
            // on the contact form (FragmentSetupCoroutine kind 0): the outcome of each send goes
            // to UiEventDispatcher kind 9 while the form's view lives
            13 -> if (owner is ContactDevFragment) owner.getViewModel().uiState.collect(UiEventDispatcher(owner, 9))
                else (owner as MailboxViewModel).refreshAll()
            // the open-account dialog's submit: the account type screen opens for the offered
            // server's broker
            25 -> {
                val viewModel = owner as NewsViewModel
                // The nullable cast lets an empty state through as null, and the navigation event
                // is sent only when a server is present.
                val server = viewModel.accountTypeState.value as net.syronix.metatrader5.types.ServerRecord?
                if (server != null)
                    viewModel.eventChannel.send(NavigateToAccountType(server.company))
            }
            else -> throw IllegalStateException("No task of kind $kind")
        }
    }
}
