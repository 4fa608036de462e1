/*
 * Keys results by a Key and an Integer taken from a KeyPair; equals compares both through
 * NullSafeEquals and hashCode combines them with Arrays.hashCode, each alongside two fixed null
 * slots.
 */
package unnamed;

import java.util.Arrays;

public final class ResultKey {
    public final Key first;
    public final Integer second;

    public ResultKey(KeyPair pair) {
        // The casts throw ClassCastException when the pair holds other types.
        this.first = (Key) pair.first;
        this.second = (Integer) pair.second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ResultKey)) {
            return false;
        }
        ResultKey resultKey = (ResultKey) obj;
        return NullSafeEquals.equalsNullable(this.first, resultKey.first) && NullSafeEquals.equalsNullable(this.second, resultKey.second) && NullSafeEquals.equalsNullable(null, null) && NullSafeEquals.equalsNullable(null, null);
    }

    @Override
    public final int hashCode() {
        Object[] objArr = {this.first, this.second, null, null};
        return Arrays.hashCode(new Object[]{objArr[0], objArr[1], objArr[2], objArr[3]});
    }
}
