/*
 * Hosts one inflated content child, either a WebView or a TextView, and fills it with news markup.
 * The constructor tries the web viewer layout and falls back to the text layout if inflating it
 * throws, then sets up whichever view carries the content id. onLayout gives that child the bounds
 * passed in. loadContent sends the same input to the WebView as HTML with a base URL, or to the
 * TextView as simplified HTML with table rows broken into lines.
 */
package net.syronix.metatrader5.ui.news;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import net.syronix.metatrader5.R;

import unnamed.HtmlUtils;
import unnamed.BrowserWebViewClient;

public class NewsViewer extends ViewGroup
{
  // content view
  public final View contentView;

  //+------------------------------------------------------------------+
  //| Constructor                                                      |
  //+------------------------------------------------------------------+
  public NewsViewer(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    // Any exception while inflating the web layout switches to the text layout, so the view still
    // gets a content child.
    try {
      LayoutInflater.from(context).inflate(R.layout.view_news_web_viewer, this);
    }
    catch (Exception ex) {
      LayoutInflater.from(context).inflate(R.layout.view_news_text_viewer, this);
    }

    // content view
    View view = findViewById(R.id.content);
    // Only one of the two branches applies; the type of the inflated content child decides how it
    // is set up.
    if (view instanceof WebView) {
      WebView webView = (WebView) view;
      webView.setWebChromeClient(new WebChromeClient());
      webView.setBackgroundColor(Color.TRANSPARENT);
      // Page navigation is handled by a BrowserWebViewClient that is given this viewer.
      webView.setWebViewClient(new BrowserWebViewClient(this));
      // JavaScript runs for news pages, while pages loaded from file URLs are denied access to
      // other files and to other origins.
      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setAllowFileAccessFromFileURLs(false);
      webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
    }
    if (view instanceof TextView) {
      TextView textView = (TextView) view;
      // Lets long text scroll inside the TextView itself, since this group adds no scroll
      // container.
      textView.setMovementMethod(new ScrollingMovementMethod());
    }
    contentView = view;
  }

  /**
   * Passes this group's bounds unchanged to its single content child.
   */
  @Override
  public final void onLayout(boolean changed, int l, int t, int r, int b)
  {
    // location
    contentView.layout(l, t, r, b);
  }

  //+------------------------------------------------------------------+
  //| Loading content into view                                        |
  //+------------------------------------------------------------------+
  public final void loadContent(final String base, final String content, final String type, final String assetEncoding)
  {
    if (contentView instanceof WebView) {
      WebView webView = (WebView) contentView;
      // The cache is cleared before every load, including its disk files, because the argument is
      // true.
      webView.clearCache(true);
      // The base URL resolves relative links in the content, and no history URL is kept.
      webView.loadDataWithBaseURL(base, content, type, assetEncoding, null);
    }
    if (contentView instanceof TextView) {
      TextView textView = (TextView) contentView;
      String body = HtmlUtils.prepareHtml(content);
      if (body != null) {
        // Html.fromHtml has no table layout, so a break is added after each closing row tag;
        // "<tr><td>A</td></tr><tr><td>B</td></tr>" then shows A and B on separate lines.
        body = body.replaceAll("</tr>", "</tr><br>");
      }
      textView.setText(Html.fromHtml(body));
    }
  }
}
