/*
 * Runs service coroutines by kind: kind 0 collects the source's events and kind 1 its state, both
 * through ServiceEventCollector, and any other kind starts a SessionTask on the current session.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ServiceStartContinuation(private val service: ServiceHolder, private val kind: Byte) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0.toByte() -> service.source.events.collect(ServiceEventCollector(service, 0))
            1.toByte() -> service.source.state.collect(ServiceEventCollector(service, 1))
            else -> {
                val configRef = Ref.ObjectRef<SessionConfig?>()
                val session: Session?
                val config: SessionConfig?
                synchronized(service.lock) {
                    session = service.session
                    configRef.element = service.config
                    config = configRef.element
                }
                if (session != null && config != null) {
                    session.executor.run(SessionTask(configRef, service, 3))
                }
            }
        }
    }
}
