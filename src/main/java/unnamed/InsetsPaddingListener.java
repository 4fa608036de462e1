/*
 * A window insets listener that pads a target view by the system insets on its left, top and right
 * sides, keeping its current bottom padding. It can also resize the view's height from the top
 * inset. It returns the same insets object it receives.
 */
package unnamed;

import android.view.View;

public final class InsetsPaddingListener implements InsetsListener {
    public final View target;
    public final int extraHeight;
    public final int paddingStart;
    public final int paddingTop;
    public final int paddingEnd;

    public InsetsPaddingListener(View view, int extraHeight, int paddingStart, int paddingTop, int paddingEnd) {
        this.extraHeight = extraHeight;
        this.target = view;
        this.paddingStart = paddingStart;
        this.paddingTop = paddingTop;
        this.paddingEnd = paddingEnd;
    }

    @Override
    public ViewContext onApplyWindowInsets(View view, ViewContext insets) {
        Event systemWindowInsets = insets.impl.getInsets(519);

        // A negative extraHeight turns resizing off. Otherwise the height becomes the top inset
        // plus extraHeight, so a top of 24 and extraHeight of 56 give 80.
        if (extraHeight >= 0) {
            target.getLayoutParams().height = systemWindowInsets.top + extraHeight;
            // Setting the modified params back makes the view request a new layout with the
            // changed height.
            target.setLayoutParams(target.getLayoutParams());
        }

        // Padding is added to the constructor's base values rather than to the current padding, so
        // repeated inset dispatches do not accumulate.
        target.setPadding(
            paddingStart + systemWindowInsets.left,
            paddingTop + systemWindowInsets.top,
            paddingEnd + systemWindowInsets.right,
            target.getPaddingBottom()
        );
        return insets;
    }
}
