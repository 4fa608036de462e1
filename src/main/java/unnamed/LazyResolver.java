/*
 * Resolves objects through two values, each built by a ResolverInitializer given this resolver and
 * mode 0 or 1. Mode 0 yields the primary camera graph result; mode 1 yields a map from keys to
 * objects that resolveAll reads.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

public final class LazyResolver {
    public final PreparedUseCase source;
    public final x50 map;
    public final Executor2 index;
    public final PreparedUseCase fallback;
    public final LazyValue2 primary;
    public final LazyValue2 byKey;

    public LazyResolver(PreparedUseCase source, x50 map, Executor2 index, PreparedUseCase fallback) {
        this.source = source;
        this.map = map;
        this.index = index;
        this.fallback = fallback;
        // Set after the four inputs are assigned, because the initializers receive this resolver
        // and may read them.
        this.primary = new LazyValue2(new ResolverInitializer(this, (byte) 0));
        this.byKey = new LazyValue2(new ResolverInitializer(this, (byte) 1));
    }

    public final CameraGraphResult getPrimary() {
        Object value = this.primary.getValue();
        return (CameraGraphResult) value;
    }

    /**
     * Looks each element up in the byKey map and keeps non-null hits in iteration order, dropping
     * missing keys and repeated results. For example, keys a, b, a mapped to X, null, X give {X};
     * an empty collection gives an empty set.
     */
    public final LinkedHashSet resolveAll(Collection collection) {
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        Iterator it = collection.iterator();
        while (true) {
            if (!it.hasNext()) {
                return linkedHashSet;
            }

            Object obj = ((Map) this.byKey.getValue()).get(it.next());
            if (obj != null) {
                linkedHashSet.add(obj);
            }
        }
    }
}
