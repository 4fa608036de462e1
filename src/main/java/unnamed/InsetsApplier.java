/*
 * apply records the view's padding once, then installs a listener that recomputes the padding from
 * that saved base on every insets dispatch, so repeated dispatches never stack insets.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Lets a view drawn edge to edge keep its content clear of the system bars: the chosen sides get
 * the bars' insets on top of the padding the view had when this was applied.
 */
public abstract class InsetsApplier {
    public static void apply(View view, InsetSides sides) {
        // Captured before the listener exists, so the base stays fixed; padding that other code
        // sets later is overwritten on the next dispatch.
        final int left = view.getPaddingLeft();
        final int top = view.getPaddingTop();
        final int right = view.getPaddingRight();
        final int bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(
                    left + (sides.left ? bars.left : 0),
                    top + (sides.top ? bars.top : 0),
                    right + (sides.right ? bars.right : 0),
                    bottom + (sides.bottom ? bars.bottom : 0));
            // The insets are returned unconsumed, so children still receive them.
            return windowInsets;
        });
        // Without this request, an attached view keeps its current padding until the next insets
        // pass.
        if (view.isAttachedToWindow()) {
            ViewCompat.requestApplyInsets(view);
        }
    }
}
