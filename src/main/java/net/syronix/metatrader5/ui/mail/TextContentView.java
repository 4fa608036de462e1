/*
 * Shows mail HTML as styled text in a text view instead of a browser. It fulfils the ContentView
 * contract with no clipboard bridge and wraps text-selection action modes.
 */
package net.syronix.metatrader5.ui.mail;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.ActionMode;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.ActionModeCallbackWrapper;
import unnamed.ContentView;
import unnamed.HtmlUtils;
import unnamed.SystemServicesApi;

public final class TextContentView extends AppCompatTextView implements ContentView {
    public TextContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setHtmlContent(String url, String html) {
        String preparedBody = HtmlUtils.prepareHtml(html);
        if (preparedBody != null) {
            // table rows are put on separate lines
            preparedBody = preparedBody.replaceAll("</tr>","</tr><br>");
        }
        // A null result from prepareHtml yields empty text rather than an exception. Legacy mode
        // separates block elements with blank lines.
        Spanned spanned = Html.fromHtml(preparedBody != null ? preparedBody : "", Html.FROM_HTML_MODE_LEGACY);
        setText(spanned);
    }

    @Override
    public void setClipboard(SystemServicesApi servicesApi) {

    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // Every selection action mode goes through ActionModeCallbackWrapper, given this view and
        // flag 0, where WebContentView passes 1.
        return super.startActionMode(
                new ActionModeCallbackWrapper(this, callback, (byte) 0)
        );
    }
}
