/*
 * Restores a saturation/value palette's saved state from a Parcel. It reads three floats in a
 * fixed order: hue, saturation, then value.
 */
package net.syronix.metatrader5.ui.widgets;

import android.os.Parcel;
import android.os.Parcelable;

public final class SvPaletteStateCreator implements Parcelable.Creator {

    /**
     * Called by the Parcelable framework when a saved hue slider view state is unparcelled.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        SvPaletteView.SavedState state = new SvPaletteView.SavedState(parcel);
        // The read order must match the order the floats were written, or the three components end
        // up swapped.
        state.hue = parcel.readFloat();
        state.saturation = parcel.readFloat();
        state.value = parcel.readFloat();
        return state;
    }

    @Override
    public final Object[] newArray(int i) {
        return new SvPaletteView.SavedState[i];
    }
}
