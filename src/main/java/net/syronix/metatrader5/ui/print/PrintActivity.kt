/*
 * Prints an HTML document that a caller leaves in the shared pendingDocument field, using a
 * WebView and the system print service. onCreate reads that field, finishes at once if there is no
 * HTML, then loads the HTML into the WebView with a PrintWebViewClient that is given this activity
 * and the job title. printDocument takes the loaded view, starts an A4 print job and waits for it
 * to end. The activity finishes on every exit path of both methods except a successful page load
 * in onCreate.
 */
package net.syronix.metatrader5.ui.print

import android.content.ActivityNotFoundException
import android.content.Context
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintJobInfo
import android.print.PrintManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import net.syronix.metatrader5.R
import net.syronix.tools.Journal
import unnamed.HtmlDocument
import unnamed.PrintWebViewClient
import unnamed.ThemeHelper

/**
 * PrintActivity
 * Activity that prints an HTML document through the system print service.
 */
class PrintActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so it takes effect before any view is
        // inflated.
        ThemeHelper.applyTheme(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_print)
        val webView = findViewById<WebView>(R.id.web_view)

        val document = pendingDocument
        // A missing document still gets a job title, but the null check below ends the activity
        // anyway.
        val title = document?.title ?: "Document"
        val data = document?.html

        // This catches both a null pendingDocument and a document whose html is null.
        if (data == null) {
            Journal.add("Print", "Can't print document. HTML content is null.")
            finish()
            return
        }

        webView.webChromeClient = WebChromeClient()
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = PrintWebViewClient(this, title)

        webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null)
    }

    /**
     * Print web view
     * [view] web view
     * [jobName] print job name
     */
    suspend fun printDocument(view: WebView, jobName: String) {
        // Skips printing if the activity is already closing, for example when the page finishes
        // loading after the user has left.
        if (this.isFinishing || this.isDestroyed)
            return

        val adapter = view.createPrintDocumentAdapter(jobName)
        // The job is fixed to ISO A4 at 72 by 72 dpi with no minimum margins.
        val attributes = PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            .setResolution(PrintAttributes.Resolution("72", "72 dpi", 72, 72))
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
            .build()

        val printManager = view.context.getSystemService(Context.PRINT_SERVICE) as? PrintManager
        if (printManager == null) {
            Journal.add("Print", "Can't print document. Print manager is null.")
            finish()
            return
        }

        // print throws ActivityNotFoundException when no print dialog can be opened, and the
        // activity then closes without a job.
        val job = try {
            printManager.print("Print: $jobName", adapter, attributes)
        } catch (e: ActivityNotFoundException) {
            Journal.add("Print", "Can't open print dialog: ${e.message}")
            finish()
            return
        }
        if (job != null) {
            // The job's state is checked once per second until it is completed, failed or
            // canceled. For example, a job canceled after 2.5 seconds is seen on the fourth check,
            // at about 3 seconds. delay suspends instead of blocking the IO thread.
            withContext(Dispatchers.IO) {
                // wait until the print job reaches a final state
                while (true) {
                    val finished = job.info.state == PrintJobInfo.STATE_COMPLETED
                            || job.info.state == PrintJobInfo.STATE_FAILED
                            || job.info.state == PrintJobInfo.STATE_CANCELED
                    if (finished)
                        break
                    delay(1000)
                }
            }
        }
        else {
            Journal.add("Print", "Can't print document. Print job is null.")
        }

        // finish activity
        finish()
    }

    /**
     * pendingDocument must be set before this activity starts. It is not cleared here, so the same
     * document stays in place for later launches.
     */
    companion object {
        /**
         * Document pending to be printed
         */
        @JvmField
        var pendingDocument: HtmlDocument? = null
    }
}
