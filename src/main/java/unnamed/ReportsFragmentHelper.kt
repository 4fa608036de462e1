/*
 * One FlowCollector class serves several view model flows. The kind given at construction picks
 * the branch of emit that handles every value, so each collector must get the kind that matches
 * its flow or the cast in that branch fails. Every kind other than 0, 1, 2, 3 and 5 takes the
 * report branch.
 */
package unnamed

import android.content.Intent
import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import net.syronix.metatrader5.R
import net.syronix.metatrader5.types.TradeReport
import net.syronix.metatrader5.ui.history.reports.ReportsFragment
import net.syronix.metatrader5.ui.print.PrintActivity

/**
 * Shows one of the report view model's flows in the report screen. Kind 0: the report page, loaded
 * into the web view once it is read. Kind 1: the warning that the terminal has been offline for a
 * while. Kind 2: whether the screen stays on while the report loads. Kind 3: the progress panel.
 * Kind 4: the report, handed to the page, and the menu rebuilt so print and download follow it.
 * Kind 5: the menu's requests: the print page goes to the print activity, the download asks for
 * the file to write the report page to (ResultHandler kind 6 writes it).
 */
class ReportsFragmentHelper(private val fragment: ReportsFragment, private val kind: Byte) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                // A null page is ignored, so the web view keeps whatever it showed before.
                val html = value as String? ?: return
                fragment.webView?.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
            }
            // The value is not read; any emission shows the toast.
            1 -> fragment.showToastResource(R.string.request_no_connection)
            2 -> fragment.view?.keepScreenOn = value as Boolean
            3 -> {
                val state = value as ProgressState?
                val panel = fragment.progressPanel ?: return
                // A null state hides the panel; otherwise the panel shows and the bar and text
                // follow the state.
                if (state == null) {
                    panel.visibility = View.GONE
                    return
                }
                panel.visibility = View.VISIBLE
                fragment.progressBar?.isIndeterminate = state.indeterminate
                fragment.progressBar?.progress = state.percent
                // The offline text replaces the percentage. Otherwise a percent of 45 is passed as
                // 0.45 to percentFormat.
                fragment.progressText?.text = if (state.offline) {
                    fragment.getString(R.string.request_no_connection)
                } else {
                    fragment.percentFormat.format(state.percent / 100.0)
                }
            }
            5 -> when (value) {
                is ExportPdfParams -> {
                    // The document goes into a static field of PrintActivity before the activity
                    // starts, since the intent carries no extras.
                    PrintActivity.pendingDocument = HtmlDocument(value.documentName, value.html)
                    fragment.startActivity(Intent(fragment.requireContext(), PrintActivity::class.java))
                }
                is DownloadReportParams -> fragment.activityLauncher.launch(Intent(Intent.ACTION_CREATE_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE).setType("text/html").putExtra(Intent.EXTRA_TITLE, value.documentName + ".html"))
            }
            else -> {
                fragment.sendReportData(value as TradeReport?)
                // The menu is rebuilt after every report change, so its items are re-evaluated
                // against the current report.
                fragment.updateOptionsMenu()
            }
        }
    }
}
