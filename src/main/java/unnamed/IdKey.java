/*
 * Hash key wrapping one int id. equals requires equal ids, and hashCode mixes the id with fixed
 * constants, so equal ids always give equal hashes.
 */
package unnamed;

import java.util.Arrays;

public final class IdKey {
    public final int id;

    public IdKey(int id) {
        this.id = id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof IdKey) {
                IdKey idKey = (IdKey) obj;
                if (this.id == idKey.id && ExceptionUtils8.equalsNullable(null, null) && ExceptionUtils8.equalsNullable(null, null)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Only the id varies between instances here.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.id), Boolean.TRUE, null, null});
    }
}
