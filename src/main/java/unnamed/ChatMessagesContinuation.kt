/*
 * Picks one stream from the chat fragment's view model by stage and collects it into a
 * MessagesCollector built with that same stage. Stages 0 and 6 collect an event source, and stages
 * 1 to 5 collect a state source. Any other stage starts no collection itself. It instead reruns a
 * UiTaskCoroutine with stage 15 each time the lifecycle returned by fragment.C() reaches STARTED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import net.syronix.channels.ChatMessagesFragment

class ChatMessagesContinuation(
    private val fragment: ChatMessagesFragment,
    private val stage: Byte,
) {

    suspend fun run() {
        // Every branch suspends inside collect or repeatOnLifecycle, so run() returns only once
        // that call finishes or the coroutine is cancelled.
        when (stage) {
            0.toByte() -> {
                val flow = fragment.viewModel.events
                // The collector gets the same stage byte as the branch, 0 here, so each stream is
                // paired with its own collector stage.
                flow.eventSource.collect(
                    collector = MessagesCollector(
                        fragment = fragment,
                        stage = 0.toByte(),
                    )
                )
            }
            1.toByte() -> {
                val flow = fragment.viewModel.messages
                flow.stateSource.collect(
                    collector = MessagesCollector(
                        fragment = fragment,
                        stage = 1.toByte(),
                    )
                )
            }
            2.toByte() -> {
                val flow = fragment.viewModel.chatInfo
                flow.stateSource.collect(
                    collector = MessagesCollector(
                        fragment = fragment,
                        stage = 2.toByte(),
                    )
                )
            }
            3.toByte() -> {
                val flow = fragment.viewModel.inputText
                flow.stateSource.collect(
                    collector = MessagesCollector(
                        fragment = fragment,
                        stage = 3.toByte(),
                    )
                )
            }
            4.toByte() -> {
                val flow = fragment.viewModel.selection
                flow.stateSource.collect(
                    collector = MessagesCollector(
                        fragment = fragment,
                        stage = 4.toByte(),
                    )
                )
            }
            5.toByte() -> {
                val flow = fragment.viewModel.loading
                flow.stateSource.collect(
                    collector = MessagesCollector(
                        fragment = fragment,
                        stage = 5.toByte(),
                    )
                )
            }
            6.toByte() -> {
                val flow = fragment.viewModel.commands
                flow.eventSource.collect(
                    collector = MessagesCollector(
                        fragment = fragment,
                        stage = 6.toByte(),
                    )
                )
            }
            else -> {
                // The lifecycle comes from fragment.C(), so the repeating block is tied to
                // whatever lifecycle that call returns.
                val lifecycle = fragment.C()
                val block = UiTaskCoroutine(
                    fragment = fragment,
                    continuation = null,
                    stage = 15.toByte(),
                )
                // repeatOnLifecycle cancels the block whenever the lifecycle drops below STARTED,
                // starts it again on the next STARTED, and resumes only once the lifecycle is
                // destroyed.
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, block)
            }
        }
    }

}
