package unnamed;

import androidx.core.widget.NestedScrollView;

public abstract class ScrollVelocityCompat {
    /**
     * If the API is absent, the velocity is dropped and nothing is thrown.
     */
    public static void setFrameVelocity(NestedScrollView view, float velocity) {
        try {
            view.setFrameContentVelocity(velocity);
        } catch (LinkageError ignore) {
            // the method may be missing on the running framework version
        }
    }
}
