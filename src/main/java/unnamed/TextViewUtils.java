/*
 * Static helpers that make TextView behave alike across API levels. They find the hosting
 * Activity, build precomputed-text parameters, set first and last baseline distances and line
 * height, and wrap ActionMode callbacks only on API 26–27. Where the platform offers a method, the
 * helper calls it directly. Otherwise it derives the result from the paint's font metrics and
 * applies it through padding or extra line spacing. The wrap and unwrap helpers pair up: a
 * callback wrapped on API 26–27 is returned unwrapped by the unwrap helper on the same device.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Paint;
import android.icu.text.DecimalFormatSymbols;
import android.os.Build;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.PrecomputedTextCompat;
import androidx.core.util.Preconditions;

/**
 * Utility methods for widget.TextView.
 */
public abstract class TextViewUtils {

    /** Finds and returns the Activity from the Context, returns null if not found. */
    public static Activity findActivity(Context context) {
        // Walks down through ContextWrapper layers until an Activity turns up. A context that is
        // not a wrapper ends the walk and yields null.
        Context context2 = context;
        while (context2 instanceof ContextWrapper) {
            if (context2 instanceof Activity) {
                return (Activity) context2;
            }
            context2 = ((ContextWrapper) context2).getBaseContext();
        }
        return null;
    }

    /**
     * Creates the text layout parameters of the given text view. On API 28 and later they wrap
     * the platform's text metrics parameters.
     */
    public static PrecomputedTextCompat.Params createTextLayoutParams(
            AppCompatTextView textView) {
        final int sdk = Build.VERSION.SDK_INT;
        // From API 28 the platform's own metrics parameters are wrapped as they are.
        if (sdk >= 28) {
            return new PrecomputedTextCompat.Params(textView.getTextMetricsParams());
        }

        // The builder works on a new TextPaint made from the view's paint.
        TextPaint paint = new TextPaint(textView.getPaint());
        // FIRSTSTRONG_LTR is the default direction and stays in place for text direction 6.
        TextDirectionHeuristic heuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        int breakStrategy = textView.getBreakStrategy();
        int hyphenationFrequency = textView.getHyphenationFrequency();
        // Password fields always lay out left to right, whatever the locale or view direction.
        if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
            heuristic = TextDirectionHeuristics.LTR;
        } else {
            boolean rtlLayout = true;
            // Phone number input follows the direction of the locale's digits.
            if (sdk >= 28 && (textView.getInputType() & 0xf) == 3) {
                // Takes the directionality of the first code point of the locale's zero digit. For
                // example, ASCII '0' is a European number, which is neither RTL class, so the
                // result is LTR.
                byte directionality = Character.getDirectionality(
                        DecimalFormatSymbols.getInstance(textView.getTextLocale()).getDigitStrings()[0]
                                .codePointAt(0));
                heuristic = directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT
                        && directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                        ? TextDirectionHeuristics.LTR
                        : TextDirectionHeuristics.RTL;
            } else {
                // Layout direction 1 is View.LAYOUT_DIRECTION_RTL. Only that value keeps rtlLayout
                // true for the default branch below.
                if (textView.getLayoutDirection() != 1) {
                    rtlLayout = false;
                }
                // The cases are View text-direction constants: 2 ANY_RTL, 3 LTR, 4 RTL, 5 LOCALE,
                // 6 FIRST_STRONG_LTR, 7 FIRST_STRONG_RTL. The remaining values, such as inherit or
                // first-strong, choose first-strong by layout direction.
                switch (textView.getTextDirection()) {
                    case 2:
                        heuristic = TextDirectionHeuristics.ANYRTL_LTR;
                        break;
                    case 3:
                        heuristic = TextDirectionHeuristics.LTR;
                        break;
                    case 4:
                        heuristic = TextDirectionHeuristics.RTL;
                        break;
                    case 5:
                        heuristic = TextDirectionHeuristics.LOCALE;
                        break;
                    case 6:
                        break;
                    case 7:
                        heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        break;
                    default:
                        if (rtlLayout) {
                            heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        }
                        break;
                }
            }
        }
        // The result combines the copied paint, the chosen direction, and the view's break
        // strategy and hyphenation frequency.
        return new PrecomputedTextCompat.Params.Builder(paint).setTextDirection(heuristic)
                .setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).build();
    }

    /**
     * Apply the baseline and font padding minimum to the TextView.
     */
    public static void setFirstBaselineToTopHeight(TextView textView,
                                                   int firstBaselineToTopHeight) {
        // A negative height throws IllegalArgumentException before the view is touched.
        Preconditions.checkArgumentNonnegative(firstBaselineToTopHeight);
        if (Build.VERSION.SDK_INT >= 28) {
            textView.setFirstBaselineToTopHeight(firstBaselineToTopHeight);
            return;
        }

        // top includes the font padding and ascent does not; both sit above the baseline and are
        // usually negative.
        final Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
        final int fontMetricsTop;
        if (textView.getIncludeFontPadding()) {
            fontMetricsTop = fontMetricsInt.top;
        } else {
            fontMetricsTop = fontMetricsInt.ascent;
        }

        // Padding is changed only when the target exceeds the font's own height above the
        // baseline. Example: target 40 with top -30 gives a top padding of 10, while target 20
        // with top -30 leaves the padding unchanged.
        if (firstBaselineToTopHeight > Math.abs(fontMetricsTop)) {
            textView.setPadding(textView.getPaddingLeft(),
                    firstBaselineToTopHeight + fontMetricsTop,
                    textView.getPaddingRight(),
                    textView.getPaddingBottom());
        }
    }

    /**
     * Apply the baseline and font padding minimum to the TextView.
     */
    public static void setLastBaselineToBottomHeight(TextView textView,
                                                     int lastBaselineToBottomHeight) {
        // There is no platform branch here, so the padding is always derived from font metrics on
        // every API level.
        Preconditions.checkArgumentNonnegative(lastBaselineToBottomHeight);

        final Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
        final int fontMetricsBottom;
        if (textView.getIncludeFontPadding()) {
            fontMetricsBottom = fontMetricsInt.bottom;
        } else {
            fontMetricsBottom = fontMetricsInt.descent;
        }
        // Example: target 20 with descent 6 sets the bottom padding to 14, while target 5 leaves
        // the padding as it is.
        if (lastBaselineToBottomHeight > Math.abs(fontMetricsBottom)) {
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(),
                    textView.getPaddingRight(), lastBaselineToBottomHeight - fontMetricsBottom);
        }
    }

    /**
     * Change the line height to a given point.
     *
     * <p>Adjusts the extra line spacing of the TextView through
     * {@link TextView#setLineSpacing(float, float)} so that lines are {@code lineHeight} apart.
     *
     * @param lineHeight A line height in pixels.
     */
    public static void setLineHeightCompat(TextView textView,
                                           int lineHeight) {
        Preconditions.checkArgumentNonnegative(lineHeight);
        // getFontMetricsInt(null) returns the font's recommended line spacing in pixels.
        final int lineHeightPx = textView.getPaint().getFontMetricsInt(null);
        // The difference becomes extra spacing with a multiplier of 1. Example: a target of 24
        // over a natural 19 adds 5 px, and a target below natural spacing adds a negative amount.
        if (lineHeight != lineHeightPx) {
            textView.setLineSpacing(lineHeight - lineHeightPx, 1.0f);
        }
    }

    public static ActionMode.Callback unwrapActionModeCallback(ActionMode.Callback callback) {
        // Below API 26 even a wrapper is returned as it is.
        if (callback instanceof ActionModeCallbackWrapper && Build.VERSION.SDK_INT >= 26) {
            return ((ActionModeCallbackWrapper) callback).callback;
        }
        return callback;
    }

    public static ActionMode.Callback wrapActionModeCallback(
            ActionMode.Callback callback, TextView textView) {
        final int sdk = Build.VERSION.SDK_INT;
        // Wraps only on API 26 and 27, never wraps null, and never wraps an existing wrapper a
        // second time, so repeated calls leave a single layer.
        if (sdk >= 26 && sdk <= 27 && !(callback instanceof ActionModeCallbackWrapper) && callback != null) {
            callback = new ActionModeCallbackWrapper(textView, callback, (byte) 0);
        }
        return callback;
    }
}
