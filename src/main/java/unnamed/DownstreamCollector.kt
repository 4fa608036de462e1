/*
 * Wraps a flow collector so that an exception thrown while emitting downstream is saved in a
 * shared reference, then rethrown unchanged.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each value on to [collector] and records in [fromDownstream] a failure that the
 * collector itself throws, so that it can be told apart from an upstream failure.
 */
class DownstreamCollector<T>(
    private val collector: FlowCollector<T>,
    private val fromDownstream: Ref.ObjectRef<Throwable?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        try {
            collector.emit(value)
        } catch (e: Throwable) {
            // The exception is stored before the rethrow, so the reference already holds it when
            // it reaches upstream code.
            fromDownstream.element = e
            throw e
        }
    }
}
