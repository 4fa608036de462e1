package unnamed;

import android.view.Choreographer;

/**
 * Runs the target binding's runnable on each frame it is posted for. The frame time is not used.
 */
public final class FrameCallbackRunner implements Choreographer.FrameCallback {
    public final DataBinding target;

    public FrameCallbackRunner(DataBinding target) {
        this.target = target;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        // The runnable is read at call time, so swapping it on the binding changes what later
        // frames run.
        target.runnable.run();
    }
}
