/*
 * WebViewClient that, once a page finishes loading, launches a WebViewPdfRenderer coroutine in the
 * owner scope. The coroutine gets the stored page size, the WebView given at construction and the
 * EventChannel callback.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import kotlinx.coroutines.CoroutineScope;

public final class WebPageClient extends WebViewClient {
    public final EventChannel callback;
    public final float pageHeight;
    public final float pageWidth;
    public final CoroutineScope owner;
    public final WebView webView;

    public WebPageClient(CoroutineScope coroutineScope2, float f, float f2, WebView webView, EventChannel eventChannel) {
        super();
        this.owner = coroutineScope2;
        // The first float is stored as the width and the second as the height, in that order.
        this.pageWidth = f;
        this.pageHeight = f2;
        this.webView = webView;
        this.callback = eventChannel;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
        // getClass() throws NullPointerException for a null url before any coroutine starts.
        str.getClass();
        // Uses the webView field, not the method parameter, so rendering always targets the view
        // passed to the constructor.
        CoroutineBuilders.createCoroutineDefault(this.owner, null, null, new WebViewPdfRenderer(this.pageWidth, this.pageHeight, this.webView, this.callback, null), 3);
    }
}
