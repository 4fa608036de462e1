/*
 * WebViewClient wrapper that passes callbacks to an optional delegate client and falls back to
 * WebViewClient's own behaviour when the delegate is null. Page starts and URL-loading decisions
 * first run the URL through the SafeWebView's b method. A URL that fails it goes to the view's c
 * method instead of the delegate, and loading is reported as overridden. The view, the delegate
 * and allowDelegate are fixed at construction and shared by all callbacks; allowDelegate decides
 * whether an existing delegate skips that check.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.secure.android.common.webview.SafeWebView;

public final class SafeWebViewClient extends WebViewClient {

    /**
     * View whose b and c methods are called in onPageStarted and in both shouldOverrideUrlLoading
     * overloads.
     */
    public final SafeWebView safeView;
    /**
     * Client that receives forwarded callbacks; it may be null, in which case each callback runs
     * the WebViewClient default through super.
     */
    public final WebViewClient delegate;

    /**
     * When false and a delegate exists, the URL check is skipped and the delegate decides alone;
     * when true, the URL check runs first.
     */
    public final boolean allowDelegate;

    /**
     * safeView must be non-null because the gated callbacks call it without a check, while client
     * may be null.
     */
    public SafeWebViewClient(SafeWebView safeView, WebViewClient client) {
        this.safeView = safeView;
        this.delegate = client;
        this.allowDelegate = true;
    }

    /**
     * Forwarding pattern used by every plain callback below: the delegate handles the event when
     * present, otherwise WebViewClient's default runs, and the two never both run.
     */
    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (this.delegate != null) {
            this.delegate.doUpdateVisitedHistory(view, url, isReload);
        } else {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (this.delegate != null) {
            this.delegate.onFormResubmission(view, dontResend, resend);
        } else {
            super.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        if (this.delegate != null) {
            this.delegate.onLoadResource(view, url);
        } else {
            super.onLoadResource(view, url);
        }
    }

    @Override
    public final void onPageCommitVisible(WebView view, String url) {
        if (this.delegate != null) {
            this.delegate.onPageCommitVisible(view, url);
        } else {
            super.onPageCommitVisible(view, url);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (this.delegate != null) {
            this.delegate.onPageFinished(view, url);
        } else {
            super.onPageFinished(view, url);
        }
    }

    /**
     * Unlike the plain callbacks, page starts are gated: with allowDelegate true or no delegate,
     * the URL goes through safeView.b first.
     */
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (this.delegate != null && !this.allowDelegate) {
            this.delegate.onPageStarted(view, url, favicon);
        } else {
            // A URL failing b is passed to c, and the page-start event reaches neither the
            // delegate nor super; a passing URL is forwarded as usual.
            if (!this.safeView.b(url)) {
                this.safeView.c(view, url);
            } else if (this.delegate != null) {
                this.delegate.onPageStarted(view, url, favicon);
            } else {
                super.onPageStarted(view, url, favicon);
            }
        }
    }

    @Override
    public final void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        if (this.delegate != null) {
            this.delegate.onReceivedClientCertRequest(view, request);
        } else {
            super.onReceivedClientCertRequest(view, request);
        }
    }

    /**
     * Older overload that takes an integer error code; the WebResourceRequest overload further
     * down forwards the same way.
     */
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (this.delegate != null) {
            this.delegate.onReceivedError(view, errorCode, description, failingUrl);
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (this.delegate != null) {
            this.delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (this.delegate != null) {
            this.delegate.onReceivedHttpError(view, request, errorResponse);
        } else {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public final void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        if (this.delegate != null) {
            this.delegate.onReceivedLoginRequest(view, realm, account, args);
        } else {
            super.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (this.delegate != null) {
            this.delegate.onReceivedSslError(view, handler, error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * The delegate's answer about a gone renderer is returned unchanged; without a delegate, the
     * result comes from super.
     */
    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return this.delegate != null ? this.delegate.onRenderProcessGone(view, detail) : super.onRenderProcessGone(view, detail);
    }

    @Override
    public final void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
        if (this.delegate != null) {
            this.delegate.onSafeBrowsingHit(view, request, threatType, callback);
        } else {
            super.onSafeBrowsingHit(view, request, threatType, callback);
        }
    }

    @Override
    public final void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (this.delegate != null) {
            this.delegate.onScaleChanged(view, oldScale, newScale);
        } else {
            super.onScaleChanged(view, oldScale, newScale);
        }
    }

    @Override
    public final void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        if (this.delegate != null) {
            this.delegate.onTooManyRedirects(view, cancelMsg, continueMsg);
        } else {
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
        }
    }

    @Override
    public final void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if (this.delegate != null) {
            this.delegate.onUnhandledKeyEvent(view, event);
        } else {
            super.onUnhandledKeyEvent(view, event);
        }
    }

    /**
     * A null response from the delegate lets WebView load the resource itself, while a non-null
     * one is used in its place.
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return this.delegate != null ? this.delegate.shouldInterceptRequest(view, request) : super.shouldInterceptRequest(view, request);
    }

    /**
     * Returns the delegate's decision on whether the app, rather than WebView, handles the key
     * event.
     */
    @Override
    public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return this.delegate != null ? this.delegate.shouldOverrideKeyEvent(view, event) : super.shouldOverrideKeyEvent(view, event);
    }

    /**
     * String-URL overload: a URL failing safeView.b is handed to c and true is returned, so
     * WebView does not load it; otherwise the delegate or super decides.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (this.delegate != null && !this.allowDelegate) {
            return this.delegate.shouldOverrideUrlLoading(view, url);
        } else if (!this.safeView.b(url)) {
            this.safeView.c(view, url);
            return true;
        } else {
            return this.delegate != null ? this.delegate.shouldOverrideUrlLoading(view, url) : super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Request-based error overload, forwarded like the integer-code version above.
     */
    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (this.delegate != null) {
            this.delegate.onReceivedError(view, request, error);
        } else {
            super.onReceivedError(view, request, error);
        }
    }

    /**
     * String-URL variant of resource interception, forwarded the same way as the request-based
     * one.
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return this.delegate != null ? this.delegate.shouldInterceptRequest(view, url) : super.shouldInterceptRequest(view, url);
    }

    /**
     * Request-based overload; the URL string comes from request.getUrl(), so a request must carry
     * a URL, and the check and handling match the string overload.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (this.delegate != null && !this.allowDelegate) {
            return this.delegate.shouldOverrideUrlLoading(view, request);
        } else if (!this.safeView.b(request.getUrl().toString())) {
            this.safeView.c(view, request.getUrl().toString());
            return true;
        } else {
            return this.delegate != null ? this.delegate.shouldOverrideUrlLoading(view, request) : super.shouldOverrideUrlLoading(view, request);
        }
    }
}
