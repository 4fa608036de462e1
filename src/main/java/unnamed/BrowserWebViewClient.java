/*
 * Routes link clicks inside a WebView in one of two ways, chosen by the constructor used. Viewer
 * mode, built from a NewsViewer, sends every link to an app chooser. Browser mode first tries
 * handleTerminalLink and otherwise passes the link to KeyboardUtils.openUri. The mode byte picks
 * the branch in both shouldOverrideUrlLoading and onPageStarted, and it also decides how the
 * context field is cast, so the two must stay in step. In browser mode, each page start runs a
 * script that points navigator.clipboard.writeText at external.CopyToClipboard.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.ui.news.NewsViewer;
import net.syronix.tools.Journal;

public final class BrowserWebViewClient extends WebViewClient {

    // browser
    public BrowserWebViewClient(Context context) {
        // Mode 0 is browser use; context then holds a Context, which handleTerminalLink and the
        // mode 0 branch cast it to.
        mode = 0;
        this.context = context;
    }

    // viewer
    public BrowserWebViewClient(NewsViewer viewer) {
        // Mode 1 is viewer use; any mode other than 0 falls to the default branches, which cast
        // context to NewsViewer.
        mode = 1;
        this.context = viewer;
    }

    public final byte mode;
    public final Object context; // Context or NewsViewer

    /**
     * Handles links like "terminal://codebase?publication" by opening their web address
     *
     * @param uri terminal uri
     * @return true if the link was handled, otherwise - false
     */
    public boolean handleTerminalLink(final Uri uri) {
        // Only the terminal scheme is considered here; a null uri or any other scheme returns
        // false, so the caller opens the link some other way.
        if (uri != null && "terminal".equals(uri.getScheme())) {
            String link = null;
            var host = uri.getHost();
            String hostName = null;
            if (host != null) {
                // Maps the four known hosts to path segments, with codebase becoming code; an
                // unknown host gives null, so no link is built.
                hostName = switch (host) {
                    case "market" -> "market";
                    case "codebase" -> "code";
                    case "signals" -> "signals";
                    case "vps" -> "vps";
                    default ->  null;
                };
            }


            if (hostName != null) {
                // With no current account, link stays null and the method returns false even for a
                // known host.
                AccountRecord account = AccountsBase.getInstance().accountCurrent();
                if (account != null) {
                    // The account kind goes into the campaign part and the language appears twice;
                    // for example, host codebase on a non-preliminary account gives path segment
                    // code and campaign suffix demo.
                    final String type = account.preliminary ? "preliminary" : "demo";
                    final String lang = LocaleUtils.getSupportedLanguage(Locale.getDefault());
                    link =  String.format("https://www.portal.example/%s/%s?utm_source=mt5terminal&utm_medium=special&utm_campaign=%s.mail.%s",
                                    lang, hostName, lang, type);
                }
            }
            // link is non-empty only when both a known host and a current account were found.
            if (!TextUtils.isEmpty(link)) {
                // The cast relies on context holding a Context, as it does after the browser
                // constructor.
                KeyboardUtils.openUrl((Context) context, link);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Both branches consume any non-null url by returning true, so the WebView never loads it
        // itself; a null url returns false.
        switch (mode) {
            default: {
                var newsViewer = (NewsViewer) context;
                if (url != null) {
                    try {
                        // Viewer mode always shows a chooser titled with the select_application
                        // string rather than opening one default handler.
                        var title = newsViewer.getContext().getString(R.string.select_application);
                        var browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        final var chooser = Intent.createChooser(browserIntent, title);
                        newsViewer.getContext().startActivity(chooser);
                    } catch (ActivityNotFoundException | IllegalStateException e) {
                        Journal.add("News", "Unable to open browser: " + e);
                    } catch (SecurityException e) {
                        Journal.add("News", "Can't open link. It's prohibited by security settings: " + e);
                    }
                    return true;
                }
                return false;
            }
            case 0: {
                if (url != null) {
                    try {
                        var uri = Uri.parse(url);
                        // Terminal links open their mapped web address; any other link is passed
                        // on to KeyboardUtils.openUri.
                        if (!handleTerminalLink(uri)) {
                            KeyboardUtils.openUri((Context) context, uri);
                        }
                    } catch (ActivityNotFoundException | IllegalStateException e) {
                        Journal.add("Mail", "Unable " +
                                "to open browser: " + e);
                    } catch (SecurityException e) {
                        Journal.add("Mail", "Can't open link. It's " +
                                "prohibited by security settings: " + e);
                    }
                    return true;
                }
                return false;
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (mode) {
            case 0: {
                super.onPageStarted(view, url, favicon);

                // Replaces navigator.clipboard.writeText in the starting page so that copy
                // requests reach an object named external; only browser mode does this.
                final String js = "javascript:"
                        + "navigator.clipboard.writeText = "
                        + "(msg) => { return external.CopyToClipboard(msg); }";
                view.evaluateJavascript(js, null);
                break;
            }
            default: {
                super.onPageStarted(view, url, favicon);
                break;
            }
        }
    }
}
