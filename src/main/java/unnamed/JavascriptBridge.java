/*
 * Page script can call only methods marked @JavascriptInterface; copyToClipboard passes the page's
 * text straight to the services API.
 */
package unnamed;

import android.webkit.JavascriptInterface;

/**
 * The mail page's bridge, named "external" in the page: lets the page put text on the clipboard.
 */
public final class JavascriptBridge {
    public final SystemServicesApi servicesApi;

    public JavascriptBridge(SystemServicesApi servicesApi) {
        this.servicesApi = servicesApi;
    }

    @JavascriptInterface
    public final void copyToClipboard(String text) {
        servicesApi.copyToClipboard(text);
    }
}
