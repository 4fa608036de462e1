/*
 * Pairs a key name with a Kotlin value type. toString shows only the name, so a key named id
 * prints as Metadata.Key(id).
 */
package unnamed;

import java.util.HashMap;

import kotlin.reflect.KClass;

public final class MetadataKey {
    public static final HashMap KEYS = new HashMap();
    public final String name;
    public final KClass valueType;

    public MetadataKey(KClass valueType, String name) {
        this.name = name;
        this.valueType = valueType;
    }

    @Override
    public final String toString() {
        String keyName = this.name;
        return "Metadata.Key(" + keyName + ")";
    }
}
