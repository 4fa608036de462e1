/*
 * Keeps stored entries by key in insertion order and can clear them all at once.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class ViewModelStore
{
    public final LinkedHashMap map;

    public ViewModelStore() {
        this.map = new LinkedHashMap<>();
    }

    /**
     * The map is copied and emptied before clearAll runs on each entry in insertion order, so the
     * store is already empty during those calls and map changes they make do not disturb the loop.
     */
    public final void clear() {
        final LinkedHashMap map = this.map;
        final Map copy = new LinkedHashMap(map);
        map.clear();
        for (final CloseableStore store : (Collection<CloseableStore>) copy.values()) {
            store.clearAll();
        }
    }

    @Override
    public final String toString() {
        // Output looks like ViewModelStore@1f(keys=[a, b]), with the identity hash written in hex.
        final String simpleName = ViewModelStore.class.getSimpleName();
        final int hashCode = this.hashCode();
        final String string = Integer.toString(hashCode, 16);
        final Set keys = new LinkedHashSet(this.map.keySet());
        final StringBuilder sb = new StringBuilder(simpleName);
        sb.append("@");
        sb.append(string);
        sb.append("(keys=");
        sb.append(keys);
        sb.append(")");
        return sb.toString();
    }
}
