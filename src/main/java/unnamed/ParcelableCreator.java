/*
 * Rebuilds a TradeAction from a Parcel and makes TradeAction arrays, as Android does when reading
 * a parcelled TradeAction or an array of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import net.syronix.metatrader5.types.TradeAction;

/**
 * Creator of the app's own Parcelable types; type 2 builds a TradeAction.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    // Selects which Parcelable type this creator builds
    public final byte type;

    public ParcelableCreator(final byte type) {
        this.type = type;
    }

    @Override
    public Object createFromParcel(final Parcel parcel) {
        // The reading itself is left to TradeAction's Parcel constructor.
        return new TradeAction(parcel);
    }

    @Override
    public Object[] newArray(final int size) {
        return new TradeAction[size];
    }
}
