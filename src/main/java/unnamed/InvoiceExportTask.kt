/*
 * invoke renders on the main thread, where WebView must be used, then hands the finished
 * PdfDocument to CoroutineTask2 on the IO dispatcher, which writes it to uri. render lays the
 * WebView out at a fixed size, waits for the page's load callback, draws it onto a single page and
 * destroys the view. Content below the laid-out height is not drawn.
 */
package unnamed

import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import net.syronix.metatrader5.ui.payments.ui.PaymentInvoiceFragment
import net.syronix.payments.InvoiceRecord

/**
 * The invoice download: the invoice's HTML is laid out off screen, drawn onto one A4 PDF page,
 * and written to the file the user picked (CoroutineTask2 kind 3, which logs a failure).
 */
class InvoiceExportTask(
    private val fragment: PaymentInvoiceFragment,
    private val record: InvoiceRecord,
    private val uri: Uri,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val context = fragment.requireContext()
        val document = withContext(Dispatchers.Main) { render(context) }
        withContext(Dispatchers.IO, CoroutineTask2(context, uri, document, null, 3.toByte()) as suspend CoroutineScope.() -> Any?)
    }

    private suspend fun render(context: android.content.Context): PdfDocument {
        val webView = WebView(context)
        // The page is laid out twice the size of an A4 page in points, then drawn at half scale.
        webView.measure(
            View.MeasureSpec.makeMeasureSpec(PAGE_WIDTH, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(PAGE_HEIGHT, View.MeasureSpec.EXACTLY)
        )
        webView.layout(0, 0, PAGE_WIDTH, PAGE_HEIGHT)
        // Suspends until onPageFinished; the isActive check stops a second finish callback, or one
        // arriving after cancellation, from resuming twice.
        suspendCancellableCoroutine { continuation ->
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String?) {
                    if (continuation.isActive) continuation.resume(Unit)
                }
            }
            // The client is set before loading starts, so the finish callback cannot be missed.
            webView.loadDataWithBaseURL(null, record.html, "text/html", "UTF-8", null)
        }
        val document = PdfDocument()
        // 595 by 842 points is exactly half the layout size: 1190 / 2 = 595 and 1684 / 2 = 842.
        val page = document.startPage(PdfDocument.PageInfo.Builder(595, 842, 1).create())
        // Both factors are 0.5 (595 / 1190 and 842 / 1684), so the whole laid-out view fills
        // exactly one page.
        page.canvas.scale(595f / PAGE_WIDTH, 842f / PAGE_HEIGHT)
        webView.draw(page.canvas)
        document.finishPage(page)
        // Destroyed only after drawing, when the picture is already on the page canvas.
        webView.destroy()
        return document
    }

    private companion object {
        const val PAGE_WIDTH = 1190
        const val PAGE_HEIGHT = 1684
    }
}
