package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ViewModelStore
{
    public final LinkedHashMap map;

    public ViewModelStore() {
        this.map = new LinkedHashMap<>();
    }

    public final void clear() {
        final LinkedHashMap map = this.map;
        final Map copy = Maps.toMap(map);
        map.clear();
        for (final CloseableStore store : (Collection<CloseableStore>) copy.values()) {
            store.clearAll();
        }
    }

    @Override
    public final String toString() {
        String simpleName;
        if ((simpleName = ClassReference2.forClass(ViewModelStore.class).getSimpleName()) == null) {
            simpleName = "ViewModelStore";
        }
        final int hashCode = this.hashCode();
        SqlCursorUtils.checkRadix(16);
        final String string = Integer.toString(hashCode, 16);
        string.getClass();
        final Set keys = CollectionUtils.toSet(this.map.keySet());
        final StringBuilder sb = new StringBuilder(simpleName);
        sb.append("@");
        sb.append(string);
        sb.append("(keys=");
        sb.append(keys);
        sb.append(")");
        return sb.toString();
    }
}
