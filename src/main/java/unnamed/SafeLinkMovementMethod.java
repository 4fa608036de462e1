/*
 * Wraps LinkMovementMethod touch handling so that any Throwable it throws is caught and the event
 * is reported as consumed instead of propagating. Mode 0 also logs the error message to Journal,
 * and every other mode swallows it silently.
 */
package unnamed;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import net.syronix.tools.Journal;

public final class SafeLinkMovementMethod extends LinkMovementMethod {
    public final byte mode;

    public SafeLinkMovementMethod(byte b) {
        this.mode = b;
    }

    @Override // android.text.method.LinkMovementMethod, android.text.method.ScrollingMovementMethod, android.text.method.BaseMovementMethod
    public final boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        boolean onTouchEvent;
        switch (this.mode) {
            case 0:
                try {
                    onTouchEvent = super.onTouchEvent(textView, spannable, motionEvent);
                } catch (Throwable th) {
                    Journal.add("LinkMovementMethod", "Error has occurred during onTouchEvent. Reason: " + th.getMessage());
                    // Returning true marks the touch as handled, so the failed event is not passed
                    // on.
                    return true;
                }
                return onTouchEvent;
            default:
                try {
                    return super.onTouchEvent(textView, spannable, motionEvent);
                } catch (Throwable unused) {
                    return true;
                }
        }
    }
}
