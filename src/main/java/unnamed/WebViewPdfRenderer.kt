/*
 * Runs as a coroutine body that draws a WebView onto a single PDF page and hands the finished
 * PdfDocument to a PdfDocumentHandler. The canvas is scaled so an area of pageWidth by pageHeight
 * fills the fixed page size. invoke starts a fresh copy made by create; the started flag makes a
 * later resume skip drawing and only rethrow a failed result.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import android.graphics.pdf.PdfDocument
import android.webkit.WebView
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class WebViewPdfRenderer(
    @JvmField val pageWidth: Float,
    @JvmField val pageHeight: Float,
    @JvmField val webView: WebView,
    @JvmField val callback: PdfDocumentHandler,
    continuation: Continuation<*>?
) : TypedRecordBase(2, continuation), Function2<Any?, Any?, Any?> {

    @JvmField
    var started = false

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val coroutineScope = scope as CoroutineScope
        return (create(continuation as Continuation<*>, coroutineScope) as WebViewPdfRenderer).invokeSuspend(Result.success(Unit))
    }

    override fun create(continuation: Continuation<*>, value: Any?): Continuation<*> =
        WebViewPdfRenderer(pageWidth, pageHeight, webView, callback, continuation)

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        val started = this.started
        if (started) {
            if (!started) {
                Checks.raise("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            // A4 page size in PostScript points
            val pageInfo = PdfDocument.PageInfo.Builder(595, 842, 1).create()
            val document = PdfDocument()
            val page = document.startPage(pageInfo)
            // Maps the given area onto the page: pageWidth 1190 and pageHeight 1684 give a scale
            // of 0.5 on both axes.
            page.canvas.scale(595f / pageWidth, 842f / pageHeight)
            // Drawing must happen between startPage and finishPage, because the page canvas is
            // only usable while the page is open.
            webView.draw(page.canvas)
            document.finishPage(page)
            // Set before handle is called, so that if handle suspends and resumes this
            // continuation, no second document is drawn.
            this.started = true
            // The document is passed on without being closed; handle gets this instance as its
            // continuation and may suspend.
            val outcome = callback.handle(this, document)
            if (outcome === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return Unit
    }
}
