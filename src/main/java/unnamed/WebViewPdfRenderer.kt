package unnamed

import android.graphics.pdf.PdfDocument
import android.webkit.WebView

class WebViewPdfRenderer(
    @JvmField val pageWidth: Float,
    @JvmField val pageHeight: Float,
    @JvmField val webView: WebView,
    @JvmField val callback: PdfDocumentHandler,
    continuation: Resumable?
) : SuspendBlock(2, continuation), TwoArgFunction {

    @JvmField
    var started = false

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val coroutineScope = scope as TaskScope
        // A fresh copy runs for each invocation, so this instance's started flag is not shared.
        return (create(continuation as Resumable, coroutineScope) as WebViewPdfRenderer).invokeSuspend(Unit)
    }

    override fun create(continuation: Resumable, value: Any?): Resumable =
        WebViewPdfRenderer(pageWidth, pageHeight, webView, callback, continuation)

    override fun invokeSuspend(result: Any?): Any? {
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
            // This maps the WebView size onto the page. A pageWidth of 1190 gives a horizontal
            // scale of 0.5.
            page.canvas.scale(595f / pageWidth, 842f / pageHeight)
            webView.draw(page.canvas)
            document.finishPage(page)
            // started is set before the callback, so a resume lands in the resumed branch.
            this.started = true
            // The document is passed to the callback still open and is never closed here.
            val outcome = callback.handle(this, document)
            if (outcome === SuspensionMarker.COROUTINE_SUSPENDED) {
                return SuspensionMarker.COROUTINE_SUSPENDED
            }
        }
        return Unit
    }
}
