package unnamed

import android.content.Context
import net.syronix.metatrader5.types.TradeReport
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the print HTML for the current report and emits it as ExportPdfParams. invoke creates a
 * new instance so every run starts at state 0 with its own fields.
 */
class ReportPrinter : TypedRecordBase, Function2<Any?, Any?, Any?> {
    var reportName: String? = null
    var state: Byte
    val viewModel: ReportViewModel
    val hostContext: Context?

    constructor(viewModel: ReportViewModel, context: Context?, completion: Continuation<*>?) : super(2, completion) {
        this.state = 0.toByte()
        this.viewModel = viewModel
        this.hostContext = context
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val scope = o as CoroutineScope
        return (create(o1 as Continuation<*>, scope) as ReportPrinter).invokeSuspend(Result.success(Unit))
    }

    override fun create(zy: Continuation<*>, o: Any?): Continuation<*> {
        return ReportPrinter(this.viewModel, this.hostContext, zy)
    }

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val o: Any? = outcome.getOrElse(ResultChecks::failure)
        var result = o
        val done = Unit
        val model = this.viewModel
        val suspended: Any = COROUTINE_SUSPENDED
        val name: String?
        when (state.toInt()) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                // With no current report, the run ends without emitting anything.
                val report = model.reportMutable.value as TradeReport? ?: return done
                name = Errors.concat(report.info.name, "Report-")
                // Kept in a field because renderHtml may suspend, and the name is needed
                // again at state 1.
                this.reportName = name
                this.state = 1.toByte()
                result = model.renderHtml("reports/print.html", report, hostContext, this)
                if (result === suspended) {
                    return suspended
                }
            }

            1 -> {
                name = this.reportName
                ResultChecks.throwOnFailure(result)
            }

            2 -> {
                ResultChecks.throwOnFailure(result)
                return done
            }

            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val html = result as String
        val channel = model.eventChannel
        val params = ExportPdfParams(name, html)
        // The name is cleared before the emit, since state 2 only checks for failure.
        this.reportName = null
        this.state = 2.toByte()
        if (channel.emit(params, this) !== suspended) {
            return done
        }
        return suspended
    }
}
