/*
 * Hands a scheduled job's extras to the handler kept in the service's repository, then reports the
 * job's end to the service.
 */
package unnamed

import android.app.job.JobParameters
import android.content.Context
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import net.syronix.channels.PushJobService

/**
 * The work of one push job of the push job service (kind 9): the job's extras go to the service's
 * push handler on the service's scope, then the job is finished and not rescheduled.
 */
class JobBlock(
    @JvmField val service: PushJobService,
    @JvmField val params: JobParameters,
    @JvmField val context: Context,
    completion: Continuation<*>?,
    @JvmField val kind: Byte
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val handler = service.repository.get() as PushIntentHandler
        handler.handleIntent(params.extras, context)
        // Reached only after handleIntent returns; if it or the cast above throws, the job is
        // never reported finished.
        service.jobFinished(params, false)
    }
}
