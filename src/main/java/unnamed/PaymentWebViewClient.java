/*
 * Installed on the payment web view, it decides for each navigation whether the page stays in the
 * view, and it logs main-frame load errors through Journal.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.syronix.metatrader5.ui.payments.ui.PaymentWebViewFragment;
import net.syronix.tools.Journal;

/**
 * Keeps the payment pages in the fragment's web view. Links of other schemes (a bank's app,
 * mail, phone) are handed to the system, and a failed page load is written to the journal.
 */
public final class PaymentWebViewClient extends WebViewClient {
    public final PaymentWebViewFragment fragment;

    public PaymentWebViewClient(PaymentWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        // Returning false lets the web view load http and https pages itself; the check ignores
        // case, so an upper-case HTTPS scheme stays in the view too.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Journal.add("Payment", "Can't open link: " + uri);
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Failed subresources such as images or scripts are not logged; only the page itself
        // counts.
        if (request.isForMainFrame()) {
            Journal.add("Payment", "Payment page load failed: " + error.getDescription());
        }
    }
}
