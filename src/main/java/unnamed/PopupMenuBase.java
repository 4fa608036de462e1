/*
 * Keeps the host activity and the listener that a concrete popup menu reports its picked item to.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the popup menus shown over an activity; listener takes the item picked.
 */
public abstract class PopupMenuBase {
    public final FragmentActivity activity;
    public DispatchAdapter listener;

    public PopupMenuBase(FragmentActivity activity) {
        this.activity = activity;
    }
}
