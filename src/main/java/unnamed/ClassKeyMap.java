/*
 * A view over the given map: containsKey and entrySet go straight to it. AbstractMap's put throws,
 * so writes through this wrapper fail.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/**
 * The view-model classes that injection builds, each mapped to true: the view-model factory asks it
 * whether a class is one of them. Read-only.
 */
public final class ClassKeyMap extends AbstractMap<Class<?>, Boolean> {
    private final Map<Class<?>, Boolean> keys;

    public ClassKeyMap(Map<Class<?>, Boolean> keys) {
        this.keys = keys;
    }

    @Override
    public boolean containsKey(Object key) {
        return keys.containsKey(key);
    }

    @Override
    public Set<Map.Entry<Class<?>, Boolean>> entrySet() {
        return keys.entrySet();
    }
}
