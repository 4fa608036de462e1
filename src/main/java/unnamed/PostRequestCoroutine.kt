/*
 * Performs an HTTP POST on the IO dispatcher as a resumable coroutine body. invoke creates a fresh
 * instance tied to the given continuation and starts it. invokeSuspend then builds an https URL
 * from host and uri and passes an HttpRequestTask to withContext, returning the suspension marker
 * if that call suspends.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import android.net.Uri
import java.util.LinkedHashMap

class PostRequestCoroutine(
    val session: AppServiceHub,
    val host: String,
    val uri: Uri,
    val payload: QueryParams,
    val headers: LinkedHashMap<*, *>,
    val listener: BodyReaderHelper,
    completion: Continuation<*>?
) : TypedRecordBase(1, completion), Function1<Any?, Any?> {

    var started = false

    /**
     * A new instance per call keeps each run's started flag separate.
     */
    override fun invoke(o: Any?): Any? {
        val completion = o as Continuation<*>
        val j = this.headers
        val k = this.listener
        return PostRequestCoroutine(
            this.session,
            this.host,
            this.uri,
            this.payload,
            j,
            k,
            completion
        ).invokeSuspend(Result.success(Unit))
    }

    /**
     * started separates the first call from a later resume. On resume, the stored result is
     * checked with ResultChecks.throwOnFailure and returned unchanged.
     */
    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val o: Any? = outcome.getOrElse(ResultChecks::failure)
        val e = this.started
        if (e) {
            if (e) {
                ResultChecks.throwOnFailure(o)
                return o
            }
            Logger2.failState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        ResultChecks.throwOnFailure(o)
        val d = this.session.client as HttpSettings
        val url = "https://$host$uri"
        // Set before withContext so that a resume after suspension takes the branch that only
        // checks and returns the delivered result.
        this.started = true
        val o1 =
            CoroutineBuilders.withContext(Dispatchers.IO, { _: Any?, _: Any? -> HttpRequestTask(url, d, "POST", payload, headers, listener).run() }, this)
        if (o1 == CoroutineState.COROUTINE_SUSPENDED) {
            return CoroutineState.COROUTINE_SUSPENDED
        }
        return o1
    }
}
