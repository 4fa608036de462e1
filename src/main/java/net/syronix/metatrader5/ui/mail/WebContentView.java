/*
 * Renders mail HTML in a WebView with JavaScript on, a transparent background and a 48 dp minimum
 * height. Content is restyled by HtmlUtils.injectDarkStyle before loading, and setClipboard
 * exposes a bridge object to page scripts.
 */
package net.syronix.metatrader5.ui.mail;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.webkit.WebSettings;
import android.webkit.WebView;

import net.syronix.tools.Journal;

import unnamed.ActionModeCallbackWrapper;
import unnamed.BrowserWebViewClient;
import unnamed.ContentView;
import unnamed.DisplayUtils2;
import unnamed.HtmlUtils;
import unnamed.JavascriptBridge;
import unnamed.SystemServicesApi;

public final class WebContentView extends WebView implements ContentView {
    public WebContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        getSettings().setJavaScriptEnabled(true);
        setMinimumHeight((int) DisplayUtils2.dpToPxCached(48.0F));
        setWebViewClient(new BrowserWebViewClient(context));
        // A transparent background lets the host layout's background show behind the mail.
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void setHtmlContent(String url, String html) {
        String result = html;
        try {
            // If injecting fails, the failure is logged and the unstyled html is loaded instead.
            result = HtmlUtils.injectDarkStyle(result);
        } catch (Exception e) {
            Journal.add("MailFragment","InjectDarkStyle exception: " + e.getMessage());
        }
        // Clears the cache, disk files included, before each load so a previous message's
        // resources are not reused.
        clearCache(true);
        // url serves as the base, so relative links and resources in the mail resolve against it.
        loadDataWithBaseURL(url, result, "text/html", "utf-8", null);
    }

    @Override
    public void setClipboard(SystemServicesApi servicesApi) {
        // Page scripts reach the bridge as the global "external" object; it becomes visible to a
        // page only after that page is loaded or reloaded.
        addJavascriptInterface(new JavascriptBridge(servicesApi), "external");
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return super.startActionMode(
                new ActionModeCallbackWrapper(this, callback, (byte) 1)
        );
    }
}
