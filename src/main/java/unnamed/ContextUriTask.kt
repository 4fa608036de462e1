/*
 * Runs the report export as a coroutine body. It returns early when the report value or the uri is
 * null. Otherwise it renders the reports/index.html template with the report and context, and
 * switches to the IO dispatcher to hand the page to CoroutineTask2 of kind 5.
 */
package unnamed

import android.content.Context
import android.net.Uri
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The report download's last step (kind 9): the report page with the loaded report inlined is
 * written to the file the user picked. Nothing is written without a report or a file.
 */
class ContextUriTask(
    private val uri: Uri?,
    private val model: ReportViewModel,
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val report = model.reportMutable.value ?: return
        val target = uri ?: return
        // Rendering runs on the caller's dispatcher; only the write moves to Dispatchers.IO.
        val html = model.renderHtml("reports/index.html", report, context)
        // CoroutineTask2 kind 5 writes the page to the file and logs a failure.
        withContext(Dispatchers.IO, CoroutineTask2(context, target, html, null, 5.toByte()) as suspend CoroutineScope.() -> Any?)
    }
}
