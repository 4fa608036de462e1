/*
 * Fragment base that collects FragmentCallback listeners in a LinkedHashSet, so each listener is
 * kept once, in insertion order.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class ListenerFragment extends androidx.fragment.app.Fragment {
    public final LinkedHashSet listeners = new LinkedHashSet<>();

    public void addListener(FragmentCallback callback) {
        this.listeners.add(callback);
    }
}
