/*
 * Waits for the web view to finish loading its page, then starts printing it from a coroutine on
 * the activity's lifecycle scope.
 */
package unnamed

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import net.syronix.metatrader5.ui.print.PrintActivity

/**
 * Prints the page of the print activity's web view once it has loaded, as a job named [jobName].
 */
class PrintWebViewClient(private val activity: PrintActivity, private val jobName: String) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // The lifecycle scope cancels the print call if the activity is destroyed before it
        // completes.
        activity.lifecycleScope.launch {
            activity.printDocument(view, jobName)
        }
    }
}
