/*
 * Restores an alpha slider's saved state from a Parcel. The alpha and color fields are filled with
 * defaults first, then replaced by two ints read from the parcel.
 */
package net.syronix.metatrader5.ui.widgets;

import android.os.Parcel;
import android.os.Parcelable;

public final class AlphaSliderStateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        AlphaSliderView.SavedState state = new AlphaSliderView.SavedState(parcel);
        state.alpha = 255;
        state.color = -65536;
        state.alpha = parcel.readInt();
        // Parcel values come back in the order they were written, so alpha must be read before
        // color.
        state.color = parcel.readInt();
        return state;
    }

    @Override
    public final Object[] newArray(int i) {
        return new AlphaSliderView.SavedState[i];
    }
}
