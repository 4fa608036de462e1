/*
 * Lets an implementer wrap another ValueMap by supplying only delegate(): every ValueMap method
 * defined here forwards its arguments unchanged to delegate() and returns its result, so lookups,
 * the setValue write and visit all act on the wrapped map. An implementer overrides just the
 * methods whose behavior should differ.
 */
package unnamed;

import java.util.Set;

public interface DelegatingMapping extends ValueMap {
    @Override // unnamed.ValueMap
    default boolean containsKey(CaptureOption captureOption) {
        return delegate().containsKey(captureOption);
    }

    /**
     * Called anew on every forwarded call rather than cached; a null return makes each forward
     * throw NullPointerException.
     */
    ValueMap delegate();

    @Override // unnamed.ValueMap
    default CassandraTypeAdapters$SetDeserializer.DeserializerFactory getEntryInfo(CaptureOption captureOption) {
        return delegate().getEntryInfo(captureOption);
    }

    @Override // unnamed.ValueMap
    default Set getKeys() {
        return delegate().getKeys();
    }

    @Override // unnamed.ValueMap
    default Set getPendingKeys(CaptureOption captureOption) {
        return delegate().getPendingKeys(captureOption);
    }

    @Override // unnamed.ValueMap
    default Object getRaw(CaptureOption captureOption) {
        return delegate().getRaw(captureOption);
    }

    @Override // unnamed.ValueMap
    default Object getValue(CaptureOption captureOption, Object obj) {
        return delegate().getValue(captureOption, obj);
    }

    @Override // unnamed.ValueMap
    default Object setValue(CaptureOption captureOption, CassandraTypeAdapters$SetDeserializer.DeserializerFactory deserializerFactory) {
        return delegate().setValue(captureOption, deserializerFactory);
    }

    @Override // unnamed.ValueMap
    default void visit(DelegatingCallback delegatingCallback) {
        delegate().visit(delegatingCallback);
    }
}
