/*
 * Adapts coroutine channels to flows and pumps a channel's values into a flow collector,
 * optionally cancelling the channel once it has been read. It also builds a toString helper for
 * safe parcelables.
 */
package unnamed

import com.google.android.gms.common.internal.Objects
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.receiveAsFlow

// === Channel helpers ===

object ChannelUtils {
    /**
     * consumeAsFlow gives a flow that can be collected only once and cancels the channel when that
     * collection ends.
     */
    fun channelOf(channel: Channel<Any?>): Flow<Any?> {
        return channel.consumeAsFlow()
    }

    suspend fun emitAll(
        flow: FlowCollector<Any?>,
        channel: ReceiveChannel<Any?>,
        consume: Boolean
    ) {
        // A ThrowingCompletion collector rethrows its stored failure before anything is received,
        // so the channel is neither read nor cancelled.
        if (flow is ThrowingCompletion) {
            throw flow.failure
        }
        try {
            val iterator = channel.iterator()
            while (iterator.hasNext()) {
                val value = iterator.next()
                flow.emit(value)
            }
        } catch (error: Throwable) {
            if (consume) {
                // A non-cancellation error is wrapped as the cause of a CancellationException, so
                // the channel can be cancelled while the original error still propagates.
                val cause = error as? CancellationException
                    ?: CancellationException("Channel was consumed, consumer had failed").also {
                        it.initCause(error)
                    }
                channel.cancel(cause)
            }
            throw error
        }
        if (consume) {
            // After a normal end, a consuming call cancels the channel with no cause.
            channel.cancel(null)
        }
    }

    /**
     * receiveAsFlow allows several collectors, and each value goes to only one of them.
     */
    fun channelOfUnbuffered(channel: Channel<Any?>): Flow<Any?> {
        return channel.receiveAsFlow()
    }

    fun simpleNameOf(parcelable: AbstractSafeParcelable): Objects.ToStringHelper {
        // The helper prints the parcelable under its simple class name.
        return Objects.toStringHelper(parcelable)
    }
}
