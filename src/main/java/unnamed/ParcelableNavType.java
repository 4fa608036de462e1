/*
 * A k03 for values whose class implements Parcelable or Serializable, which the constructor checks
 * once. Reading returns the raw Bundle entry. Writing picks putParcelable or putSerializable by
 * the value's runtime type. Default values from strings are refused. Two instances are equal when
 * they wrap the same class.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

public final class ParcelableNavType extends k03 {
    public final Class type;

    public ParcelableNavType(Class cls) {
        super(true);
        if (!Parcelable.class.isAssignableFrom(cls) && !Serializable.class.isAssignableFrom(cls)) {
            Logger3.fail(cls, " does not implement Parcelable or Serializable.");
            throw null;
        }
        type = cls;
    }

    @Override
    public final Object a(Bundle bundle, String str) {
        bundle.getClass();
        str.getClass();
        return bundle.get(str);
    }

    @Override
    public final String b() {
        return type.getName();
    }

    @Override
    public final Object d(String key) {
        key.getClass();
        throw new UnsupportedOperationException("Parcelables don't support default values.");
    }

    @Override
    public final void e(String key, Bundle bundle, Object obj) {
        key.getClass();
        // cast throws ClassCastException for a value of another class. A null value passes and is
        // stored as a null Parcelable.
        type.cast(obj);
        if (obj instanceof Parcelable || obj == null) {
            bundle.putParcelable(key, (Parcelable) obj);
        } else if (obj instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) obj);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The check is an exact class match, not instanceof, so a subclass instance never equals
        // this one.
        if (obj != null && ParcelableNavType.class.equals(obj.getClass())) {
            return type.equals(((ParcelableNavType) obj).type);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return type.hashCode();
    }
}
