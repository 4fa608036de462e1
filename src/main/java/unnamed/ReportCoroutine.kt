/*
 * A hand-written coroutine body taking two arguments: invoke makes a fresh copy through create and
 * runs it once. The body reloads the report only when a load has finished and the network is up.
 * An event that arrives mid-load or offline therefore changes nothing.
 */
package unnamed

/**
 * The report screen's coroutine for the terminal's report event: a loaded report is dropped and
 * requested again while the terminal is connected.
 */
class ReportCoroutine(
    @JvmField val model: ReportViewModel,
    continuation: kotlin.coroutines.Continuation<*>?,
    @JvmField val kind: Byte,
) : TypedRecordBase(2, continuation), Function2<Any?, Any?, Any?> {

    override fun invoke(scope: Any?, continuation: Any?): Any? =
        (create(continuation as kotlin.coroutines.Continuation<*>, scope) as ReportCoroutine).invokeSuspend(Result.success(Unit))

    override fun create(continuation: kotlin.coroutines.Continuation<*>?, value: Any?): kotlin.coroutines.Continuation<*> =
        ReportCoroutine(model, continuation, kind)

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        ResultChecks.throwOnFailure(result)
        if (model.isCompleted && ReportViewModel.isNetworkConnected()) {
            // The flag and the report are cleared before the relaunch, so the screen drops the old
            // report. A second event also finds isCompleted false and starts no other load until
            // the request task sets it again.
            model.isCompleted = false
            model.reportMutable.value = null
            model.launchReportJob()
        }
        return Unit
    }
}
