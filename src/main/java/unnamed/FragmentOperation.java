/*
 * The finished and cancelled flags make finish and cancel each act once, so the completion
 * callbacks run at most once however often either is called. A callback added after finishing is
 * never run by this class.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A pending visibility change of a fragment's view. state is the visibility it is heading for: 2
 * visible, 3 gone, 4 invisible (see OverlayView2.isVisibilityStable). It finishes once the last of
 * its listeners is removed, or when it is cancelled with none left; finishing runs the completion
 * callbacks once.
 */
public final class FragmentOperation {
    public final Fragment fragment;
    public final int state;
    /**
     * A LinkedHashSet, so a listener added twice counts once and iteration follows insertion
     * order.
     */
    public final Set listeners = new LinkedHashSet();
    public final List<Runnable> completionCallbacks = new ArrayList<>();
    public boolean cancelled;
    public boolean finished;

    public FragmentOperation(Fragment fragment, int state) {
        this.fragment = fragment;
        this.state = state;
    }

    public final void finish() {
        if (finished) {
            return;
        }
        // Set before the callbacks run, so a callback that calls finish again returns at once
        // instead of looping.
        finished = true;
        for (Runnable callback : completionCallbacks) {
            callback.run();
        }
    }

    public final void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        if (listeners.isEmpty()) {
            finish();
        }
    }
}
