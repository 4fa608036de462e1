package unnamed

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The channel's elements as a flow; each element goes to one collector.
 */
fun <E> ReceiveChannel<E>.toFlow(): Flow<E> = receiveAsFlow()

/**
 * A read-only view of this state.
 */
fun <T> MutableStateFlow<T>.toFlow(): StateFlow<T> = asStateFlow()
