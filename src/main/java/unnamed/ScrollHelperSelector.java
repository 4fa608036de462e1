/*
 * Picks a scroll helper by platform level: API 35 and above get ScrollHelperApi35 bound to the
 * NestedScrollView, and older levels get an OutputType that never sees the view.
 */
package unnamed;

import android.os.Build;

import androidx.core.widget.NestedScrollView;

public final class ScrollHelperSelector {
    public final ScrollHelper delegate;

    public ScrollHelperSelector(NestedScrollView nestedScrollView) {
        if (Build.VERSION.SDK_INT >= 35) {
            this.delegate = new ScrollHelperApi35(nestedScrollView);
        } else {
            this.delegate = new OutputType((byte) 27);
        }
    }
}
