/*
 * A single-method interface, so an implementation can be a lambda from activity to frame
 * rectangle.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;

/**
 * Works out the part of the screen an activity's window covers.
 */
public interface WindowFrameCalculator {
    Rect getVisibleFrame(Activity activity);
}
