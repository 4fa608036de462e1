/*
 * Applied on every insets pass, it writes the navigation bar inset into the view's bottom padding.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps the end of an action sheet's scrolling body clear of the navigation bar: the bar's height
 * becomes the view's bottom padding.
 */
public final class ActionSheetInsetsListener implements OnApplyWindowInsetsListener {
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        // The bottom padding is replaced, not added to, so repeated passes do not stack it; the
        // other three sides keep their padding.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bars.bottom);
        return insets;
    }
}
