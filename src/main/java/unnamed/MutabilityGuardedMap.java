/*
 * Insertion-ordered map that can be frozen: put, putAll, remove and clear call checkMutable first.
 * equals and hashCode treat byte[] keys and values by content rather than by identity. emptyMap is
 * a shared frozen instance. The copying constructor does not set mutable, so a copy starts frozen.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class MutabilityGuardedMap extends LinkedHashMap {
    public static final MutabilityGuardedMap emptyMap;
    public boolean mutable;

    static {
        MutabilityGuardedMap mutabilityGuardedMap = new MutabilityGuardedMap();
        emptyMap = mutabilityGuardedMap;
        mutabilityGuardedMap.mutable = false;
    }

    public MutabilityGuardedMap(Map map) {
        super(map);
    }

    public MutabilityGuardedMap() {
        this.mutable = true;
    }

    public final void checkMutable() {
        if (!this.mutable) {
            Logger3.throwUnsupported();
        }
    }

    @Override
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public final Set entrySet() {
        // An empty map hands out the shared empty set rather than its own entry view.
        return isEmpty() ? Collections.EMPTY_SET : super.entrySet();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Map)) {
            return false;
        }
        Map map = (Map) obj;
        if (this != map) {
            if (size() != map.size()) {
                return false;
            }
            for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
                // Keys are looked up with containsKey, so byte[] keys still match by identity
                // here; only byte[] values are compared by content.
                if (!map.containsKey(entry.getKey())) {
                    return false;
                }
                Object value = entry.getValue();
                Object obj2 = map.get(entry.getKey());
                if (!(value instanceof byte[]) || !(obj2 instanceof byte[])) {
                    // Non-array values use equals; put and putAll reject null values, which keeps
                    // this call from being made on a null.
                    if (!value.equals(obj2)) {
                        return false;
                    }
                } else if (!Arrays.equals((byte[]) value, (byte[]) obj2)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            Object key = entry.getKey();
            int hashCode;
            // Content hash of a byte array: start at the length, then h = h * 31 + b for each
            // byte, with 0 turned into 1. For example, {1, 2} gives 2 * 31 + 1 = 63, then 63 * 31
            // + 2 = 1955.
            if (key instanceof byte[]) {
                byte[] bArr = (byte[]) key;
                int length = bArr.length;
                Charset charset = Charsets.CHARSET;
                hashCode = length;
                for (int i3 = 0; i3 < length; i3++) {
                    hashCode = (hashCode * 31) + bArr[i3];
                }
                if (hashCode == 0) {
                    hashCode = 1;
                }
            } else {
                hashCode = key.hashCode();
            }
            Object value = entry.getValue();
            int hashCode2 = 1;
            // Values are hashed the same way; an empty array gives 0, which becomes 1.
            if (value instanceof byte[]) {
                byte[] bArr3 = (byte[]) value;
                int length2 = bArr3.length;
                Charset charset = Charsets.CHARSET;
                int i4 = length2;
                for (int i5 = 0; i5 < length2; i5++) {
                    i4 = (i4 * 31) + bArr3[i5];
                }
                if (i4 != 0) {
                    hashCode2 = i4;
                }
            } else {
                hashCode2 = value.hashCode();
            }
            // Entry hashes are key XOR value, summed over all entries, so the result does not
            // depend on insertion order.
            i += hashCode ^ hashCode2;
        }
        return i;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        checkMutable();

        Charset charset = Charsets.CHARSET;

        // Null keys and values are rejected with NullPointerException before anything is stored.
        obj.getClass();
        obj2.getClass();

        return super.put(obj, obj2);

    }

    @Override
    public final void putAll(Map map) {
        checkMutable();

        // Every entry is checked before any is inserted, so a null key or value leaves the map
        // unchanged.
        for (Object key : map.keySet()) {
            Charset charset = Charsets.CHARSET;
            key.getClass();

            Object value = map.get(key);
            value.getClass();
        }

        super.putAll(map);
    }

    @Override
    public final Object remove(Object obj) {
        checkMutable();
        return super.remove(obj);
    }
}
