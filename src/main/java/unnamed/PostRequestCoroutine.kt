package unnamed

import android.net.Uri
import java.util.LinkedHashMap

class PostRequestCoroutine(
    val session: AppServiceHub,
    val host: String,
    val uri: Uri,
    val payload: QueryParams,
    val headers: LinkedHashMap<*, *>,
    val listener: Checks2,
    completion: zy0?
) : yj4(1, completion), SingleArgFunction {

    var started = false

    override fun create(o: Any): Any? {
        val completion = o as zy0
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
        ).l(Unit)
    }

    /**
     * started separates the first call from a later resume. On resume, the stored result is
     * checked with lc6.c and returned unchanged.
     */
    override fun l(o: Any?): Any? {
        val e = this.started
        if (e) {
            if (e) {
                lc6.c(o)
                return o
            }
            Checks.failState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        lc6.c(o)
        val d = this.session.client as MeasurementService2
        val url = "https://$host$uri"
        // The flag is set before withContext, so a resume after suspension takes the started
        // branch.
        this.started = true
        val o1 =
            CoroutineBuilders.withContext(a71.c, LoadRequestCoroutine(url, d, "POST", payload, headers, listener, null), this)
        // A suspended result is handed up unchanged so the caller suspends too.
        if (o1 == zz0.COROUTINE_SUSPENDED) {
            return zz0.COROUTINE_SUSPENDED
        }
        return o1
    }
}
