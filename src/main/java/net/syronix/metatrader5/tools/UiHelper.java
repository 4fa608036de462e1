/*
 * Static view helpers, each a no-op for a null view or context.
 */
package net.syronix.metatrader5.tools;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Small helpers of the sign-in screens.
 */
public final class UiHelper {
    private UiHelper() {
    }

    /**
     * Shows the (already localized) text as one link in the given colour that runs the listener
     * when tapped. The language is the one the text was localized to; right-to-left languages get
     * a right-to-left text direction.
     */
    public static void setClickableText(TextView view, final int color, String text, final View.OnClickListener listener, String language) {
        // A null view or text leaves the view unchanged.
        if (view == null || text == null) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        // The span covers the whole text, so a tap anywhere on it runs the listener.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // With a null listener the text still looks like a link, but a tap does nothing.
                if (listener != null) {
                    listener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                // super is not called, so the given colour and no underline replace the default
                // link look.
                paint.setColor(color);
                paint.setUnderlineText(false);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
        // Without LinkMovementMethod a ClickableSpan receives no taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        // The language is compared as an exact code. "ar" gets right-to-left, while "ar-EG" or a
        // null language inherit the parent's direction.
        boolean rtl = "ar".equals(language) || "he".equals(language) || "fa".equals(language);
        view.setTextDirection(rtl ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_INHERIT);
    }

    /** Focuses the field and opens the soft keyboard for it. */
    public static void showKeyboard(Context context, View field) {
        if (context == null || field == null) {
            return;
        }
        // Focus comes first, so showSoftInput has a focused view to open the keyboard for.
        field.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it. When there is no input
            // method manager the field is only focused.
            imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
