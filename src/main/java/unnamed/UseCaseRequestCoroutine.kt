/*
 * Runs one use-case request chosen by kind and casts subject and argument to what that kind
 * expects. Kind 0 passes a certificate login and the current Terminal to a session manager, 3 runs
 * a SymbolAction over a set on the IO dispatcher, 4 applies a changed language, and any other
 * value returns a LogoLoader fetch.
 */
package unnamed

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import net.syronix.metatrader5.terminal.Terminal

class UseCaseRequestCoroutine(
    private val subject: Any?,
    private val argument: Any?,
    // Selects which of the bundled actions invoke() runs.
    private val kind: Byte
) {
    // The form the queue and the select clauses build it in; they pass no completion, so it is
    // dropped.
    constructor(subject: Any?, argument: Any?, completion: Any?, kind: Byte) : this(subject, argument, kind)

    suspend operator fun invoke(): Any? {
        // Kinds 1 and 2 have no branch and take the else path, so they need a LogoLoader subject
        // and a String argument or the casts throw.
        when (kind.toInt()) {
            0 -> {
                val manager = subject as TerminalSessionManager
                val login = argument as CertificateLogin
                manager.handleTerminal(login, Terminal.getInstance())
                return Unit
            }

            3 -> {
                val storage = (subject as Builder).storage
                val set = argument as Set<*>
                withContext(IoContext.dispatcher) { kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { SymbolAction(storage, set, null, 12).invoke(this, it) } }
                return Unit
            }

            4 -> {
                val name = argument as String?
                val handler = subject as SettingsViewModel
                val item = handler.uiState.flow.value.settings
                if (item != null) {
                    val newName = name ?: ""
                    val currentName = item.language
                    // A null name and a null current language both count as empty, so null against
                    // empty triggers nothing.
                    if (newName != (currentName ?: "")) {
                        // NonCancellable lets the load and the reload finish even if the caller is
                        // cancelled midway.
                        withContext(NonCancellable) {
                            SymbolSelectCoroutine(handler, name, 0).runFirst()
                        }
                    }
                }
                return Unit
            }

            else -> {
                val fetcher = (subject as LogoLoader).fetcher
                val key = argument as String
                return fetcher(key)
            }
        }
    }
}
