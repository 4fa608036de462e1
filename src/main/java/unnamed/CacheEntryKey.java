/*
 * Key combining a string, a timestamp and a byte payload, whose equality and hash compare the
 * payload by content rather than by array reference.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class CacheEntryKey extends BaseCacheKey {

    public final String key;
    public final long timestamp;
    public final byte[] payload;

    public CacheEntryKey(long timestamp, String key, byte[] payload) {
        this.key = key;
        this.timestamp = timestamp;
        this.payload = payload;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match rather than instanceof.
        if ((o == null) || (CacheEntryKey.class != o.getClass())) return false;
        CacheEntryKey that = (CacheEntryKey) o;
        if (timestamp != that.timestamp) {
            return false;
        }
        if (!Objects.equals(key, that.key)) {
            return false;
        }
        return Arrays.equals(payload, that.payload);
    }

    @Override
    public final int hashCode() {
        int hash = Objects.hash(key, timestamp);
        // Hashes the payload by content, so it agrees with equals. A null payload contributes 0.
        return 31 * hash + Arrays.hashCode(payload);
    }
}
