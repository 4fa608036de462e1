/*
 * Exposes onReady to the page's JavaScript and moves to the main thread before touching the view
 * model.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The report page's bridge, named "external" in the page. The page calls onReady once it is
 * loaded and can take the report data; from then on the report is requested (on the main thread,
 * where the view model is used).
 */
public final class ReportsJsInterface {
    public final ReportViewModel viewModel;
    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ReportsJsInterface(ReportViewModel viewModel, Context context) {
        this.viewModel = viewModel;
        this.context = context;
    }

    @JavascriptInterface
    public final void onReady() {
        // JavaScript interface methods run on a WebView background thread, so the work is posted
        // to the main looper rather than done here.
        mainHandler.post(() -> {
            viewModel.isVisible = true;
            viewModel.launchReportJob();
        });
    }
}
