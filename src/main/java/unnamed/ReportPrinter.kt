/*
 * A suspend function object run for the print action. It reads the current report and renders the
 * print page into HTML with the stored context. It then emits the result on the view model's event
 * channel for the screen to handle.
 */
package unnamed

import android.content.Context
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The reports menu's print: builds the print HTML for the current report and emits it as
 * ExportPdfParams, named after the report's account as the download names its file. With no
 * report loaded, or no context to read the page from, it does nothing.
 */
class ReportPrinter(
    private val viewModel: ReportViewModel,
    private val hostContext: Context?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val report = viewModel.reportMutable.value ?: return
        val context = hostContext ?: return
        val html = viewModel.renderHtml("reports/print.html", report, context)
        viewModel.eventChannel.emit(ExportPdfParams(Errors.concat("Report-", report.account.login), html))
    }
}
