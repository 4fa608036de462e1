/*
 * Runs one chat dialog step as a coroutine block, chosen by the behavior byte. It works on shared
 * state of the owning ChatMessageSender: its events flow, chatManager, current dialog and started
 * flag.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ChatDialogTask(
    private val owner: ChatMessageSender,
    completion: Continuation<*>?,
    private val behavior: Byte
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (this.behavior.toInt()) {
            0 -> {
                // Emits a new ChatEvent of type 1; branch 1 emits the same after marking the
                // dialog read.
                this.owner.events.emit(ChatEvent().apply { type = 1 })
                return
            }
            1 -> {
                val info = this.owner.currentDialog()
                this.owner.chatManager.markDialogRead(info)
                this.owner.events.emit(ChatEvent().apply { type = 1 })
                return
            }
            2 -> {
                // The finally block resets started to false even if send throws or is
                // cancelled.
                try {
                    this.owner.send()
                    return
                } finally {
                    this.owner.started.set(false)
                }
            }
            3 -> {
                val dialog = this.owner.currentDialog()
                this.owner.chatManager.markDialogRead(dialog)
                // Marks the dialog read and sets started to true; branch 2 is what clears it.
                this.owner.started.set(true)
                return
            }
            else -> {
                // Any other code asks the owner to emit an update with false.
                this.owner.emitUpdate(false)
                return
            }
        }
    }
}
