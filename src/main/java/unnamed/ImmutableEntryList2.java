/*
 * Read-only list over a SingleEntrySet holding at most one entry: size is 1 while present is set,
 * 0 otherwise.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class ImmutableEntryList2 extends ImmutableList2 {
    public final SingleEntrySet source;

    public ImmutableEntryList2(SingleEntrySet singletonMap) {
        super();
        this.source = singletonMap;
    }

    @Override
    public final Object get(int i) {
        SingleEntrySet singletonMap = this.source;
        Checks3.checkIndex(i, singletonMap.present ? 1 : 0);
        // Keys and values alternate in values, so entry i reads slots 2i and 2i+1; for i = 0 that
        // is slots 0 and 1. A null slot throws NullPointerException.
        Object obj = singletonMap.values[i << 1];
        Objects.requireNonNull(obj);
        Object obj2 = singletonMap.values[(i << 1) + 1];
        Objects.requireNonNull(obj2);
        return new AbstractMap.SimpleImmutableEntry(obj, obj2);
    }

    @Override
    public final int size() {
        return this.source.present ? 1 : 0;
    }
}
