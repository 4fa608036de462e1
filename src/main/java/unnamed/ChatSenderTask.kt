/*
 * A suspend function of a coroutine scope whose body is picked by kind each time it is invoked.
 * Only kind 4 exists, and it calls the sender's send.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine bodies of a chat draft's sender; [kind] picks the body. Kind 4 (DelegatingCallback,
 * once the send is confirmed): the draft of the sender's dialog is sent.
 */
class ChatSenderTask(
    private val sender: ChatMessageSender,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            4 -> sender.send()
            else -> throw IllegalStateException("No task of kind $kind")
        }
    }
}
