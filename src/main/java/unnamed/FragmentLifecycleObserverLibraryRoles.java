package unnamed;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

// Dead cases 0 and 1 of FragmentLifecycleObserver.onStateChanged moved out of it, lines unchanged
// and in their order, with the fields and locals it reads declared as in
// FragmentLifecycleObserver (versionedSource and event as onStateChanged's parameters): copies
// of navigation internals (FragmentNavigator's entry completion, the NavBackStackEntry lifecycle
// holder) that nothing in the project constructs. Kept out of the build.
final class FragmentLifecycleObserverLibraryRoles {
    byte kind;
    Object target;

    void onStateChanged(LifecycleOwner versionedSource, Lifecycle.Event event) {
        byte kind = this.kind;
        int i2 = 0;
        Object obj = this.target;
        switch (kind) {
            case 0:
                {
                    NavigatorBase this$0 = (FragmentNavigator) obj;
                    // Only the fragment's destruction marks its back stack entry complete; every
                    // other event is ignored.
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) versionedSource;
                        Object match = null;
                        // the last entry whose tag matches the destroyed fragment wins
                        for (Object next : (Iterable) this$0.getState().entries.flow.getValue()) {
                            if (((NavBackStackEntry) next).fragmentTag.equals(fragment.getTag())) {
                                match = next;
                            }
                        }
                        NavBackStackEntry entry = (NavBackStackEntry) match;
                        // If no entry's tag matches the destroyed fragment, nothing is marked
                        // complete.
                        if (entry != null) {
                            if (FragmentNavigator.isLoggingEnabled()) {
                                Log.v("FragmentNavigator", "Marking transition complete for entry " + entry + " due to fragment " + versionedSource + " lifecycle reaching DESTROYED");
                            }
                            this$0.getState().markComplete(entry);
                        }
                    }
                    return;
                }
            case 1:
                {
                    AbstractComposeView2 this$02 = (AbstractComposeView2) obj;
                    // The view's state always follows the event, even when its entries are left
                    // untouched.
                    this$02.state = event.getTargetState();
                    // Entries receive the new state and a change notification only while text is
                    // non-null.
                    if (this$02.text != null) {
                        ArrayList arrayList = CollectionUtils.toList(this$02.entries);
                        int size = arrayList.size();
                        while (i2 < size) {
                            Object obj2 = arrayList.get(i2);
                            i2++;
                            NavBackStackEntry entry2 = (NavBackStackEntry) obj2;
                            entry2.state = event.getTargetState();
                            entry2.notifyChanged();
                        }
                    }
                    return;
                }
        }
    }
}
