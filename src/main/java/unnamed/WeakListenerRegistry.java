/*
 * Groups listeners by an int type and holds each one through a WeakReference, so the registry does
 * not keep listeners reachable. The set for a type is created on first use, keyed by the int boxed
 * to Integer.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

public final class WeakListenerRegistry {
    public HashMap listenersByType;

    public final void register(int i, TypedListener listener) {
        HashMap hashMap = this.listenersByType;
        HashSet hashSet = (HashSet) hashMap.get(i);
        if (hashSet == null) {
            hashSet = new HashSet();
            hashMap.put(i, hashSet);
        }
        // WeakReference compares by identity, so registering the same listener twice stores two
        // entries.
        hashSet.add(new WeakReference(listener));
    }
}
