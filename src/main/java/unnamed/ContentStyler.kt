/*
 * applyStyle reads the view's bottom padding once, then installs an insets listener. The listener
 * sets the bottom padding to that base plus the navigation bar's inset.
 */
package unnamed

import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Styles the content inflated into a bottom sheet that is drawn behind the navigation bar: the
 * content keeps its own bottom padding plus the navigation bar's height, so nothing lies under
 * the bar (the sheet adds the same height to its measured sections).
 */
object ContentStyler {
    fun ViewGroup.applyStyle() {
        // The base is read before any insets arrive, so repeated insets replace the added height
        // rather than stack; for example, base 16 and bar 48 give 64 every time.
        val basePadding = paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, basePadding + bottom)
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }
}
