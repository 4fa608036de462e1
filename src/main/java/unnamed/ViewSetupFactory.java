/*
 * A factory with no state: each call builds a new helper, so no helper is ever shared between two
 * views.
 */
package unnamed;

import android.view.View;

/**
 * Makes the insets helper of a view that is laid out edge to edge.
 */
public final class ViewSetupFactory {
    private ViewSetupFactory() {
    }

    /**
     * The helper targets the view; the caller sets its sides and then applies the insets.
     */
    public static CameraSupportHelper setup(View view) {
        CameraSupportHelper helper = new CameraSupportHelper();
        // The target field is set directly, before the caller sets any side.
        helper.target = view;
        return helper;
    }
}
