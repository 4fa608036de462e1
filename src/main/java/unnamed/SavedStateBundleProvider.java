/*
 * A bundle provider whose kind decides how source becomes saved state. The sources are an
 * activity's result registry, a fragment activity stopped through its lifecycle, a fragment
 * manager's saved state, a navigation controller's state, a nav host's graph id, or a state
 * handle's collected values. source must have the type its kind expects. Kinds above 4 are treated
 * as a StateHandle.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class SavedStateBundleProvider implements BundleProvider
{
    public final Object source;
    public final byte kind;

    public SavedStateBundleProvider(Object source, byte kind)
    {
        this.kind   = kind;
        this.source = source;
    }

    @Override
    public final Bundle getExtras()
    {
        switch (kind) {
            case 0: {
                ComponentActivity activity = (ComponentActivity) source;
                int v = ComponentActivity.v;
                Bundle bundle = new Bundle();
                ResultRegistry registry = activity.i;
                LinkedHashMap keyToRc = registry.keyToRc;
                // Codes and keys both come from the same LinkedHashMap, so the two lists line up
                // index by index.
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(keyToRc.values()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(keyToRc.keySet()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(registry.launchedKeys));
                // Pending results are stored as a new Bundle built from the registry's bundle.
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", new Bundle(registry.pendingResults));
                return bundle;
            }
            case 1: {
                FragmentActivity activity = (FragmentActivity) source;
                int i = FragmentActivity.B;
                // Repeat until the call reports no further change
                while (FragmentActivity.m(activity.l())) {}
                // ON_STOP is sent only after the loop ends. This kind always returns an empty
                // Bundle.
                activity.x.handleLifecycleEvent(LifecycleEvent.ON_STOP);
                return new Bundle();
            }
            case 2:
                return ((androidx.fragment.app.FragmentManager) source).W();
            case 3: {
                Bundle bundle = ((NavigationController) source).saveState();
                // A null saved state becomes Bundle.EMPTY, so callers always get a Bundle.
                if (bundle == null) {
                    bundle = Bundle.EMPTY;
                }
                return bundle;
            }
            case 4:
                NavHostFragment navHostFragment = (NavHostFragment) source;
                Bundle bundle;
                // A graph id of 0 counts as unset and is saved as Bundle.EMPTY. Any other id is
                // stored under the nav graph key in a new bundle.
                if (navHostFragment.d1 != 0) {
                    bundle = BundleFactory.create(Arrays.copyOf(new AccountKey[0], 0));
                    bundle.putInt("android-support-nav:fragment:graphId", navHostFragment.d1);
                } else {
                    bundle = Bundle.EMPTY;
                    bundle.getClass();
                }
                return bundle;
            default:
                StateHandle stateHandle = (StateHandle) source;
                // Each store entry's current VersionState value is written into the handle first.
                // Then each registered provider's getExtras result is written. Both loops walk
                // what Maps.snapshot returns.
                for (Map.Entry entry : (Set<Map.Entry>) Maps.snapshot((LinkedHashMap) stateHandle.store).entrySet()) {
                    String key = (String) entry.getKey();
                    stateHandle.putValue(((VersionState) entry.getValue()).getValue(), key);
                }
                for (Map.Entry entry : (Set<Map.Entry>) Maps.snapshot((LinkedHashMap) stateHandle.client).entrySet()) {
                    String key = (String) entry.getKey();
                    stateHandle.putValue(((BundleProvider) entry.getValue()).getExtras(), key);
                }
                LinkedHashMap linkedHashMap = (LinkedHashMap) stateHandle.helper;
                AccountKey[] json;
                // The helper map becomes AccountKey pairs for BundleFactory.create. An empty map
                // gives a bundle built from zero pairs.
                if (linkedHashMap.isEmpty()) {
                    json = new AccountKey[0];
                } else {
                    ArrayList arrayList = new ArrayList(linkedHashMap.size());
                    for (Map.Entry entry2 : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                        String str = (String) entry2.getKey();
                        Object obj = entry2.getValue();
                        arrayList.add(new AccountKey(str, obj));
                    }
                    json = (AccountKey[]) arrayList.toArray(new AccountKey[0]);
                }
                AccountKey[] json2 = json;
                return BundleFactory.create(Arrays.copyOf(json2, json2.length));
        }
    }
}
