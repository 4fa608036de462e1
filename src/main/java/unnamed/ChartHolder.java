/*
 * Pairs a screen object with a kind byte so that a job can reach that screen later. close resolves
 * the screen to its activity and closes any context menu open there.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * A screen (owner) that a job works for, kind saying which job: the tablet charts screen whose
 * activity owns the view models (FragmentProvider kind 10), or the screen a quote context menu
 * (TradeContextMenu) is open over.
 */
public final class ChartHolder {
    /**
     * This is either a Fragment or an Activity. close casts anything that is not a Fragment to
     * Activity.
     */
    public final Object owner;
    public final byte kind;

    public ChartHolder(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Closes the context menu open over the owner (an activity, or a fragment's activity); a
     * fragment no longer attached has none.
     */
    public final void close() {
        Activity activity = owner instanceof Fragment ? ((Fragment) owner).getActivity() : (Activity) owner;
        if (activity != null) {
            activity.closeContextMenu();
        }
    }
}
