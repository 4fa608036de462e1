/*
 * Restores a hue slider's saved state from a Parcel by reading a single float hue into the state
 * object. It also builds typed arrays of that state.
 */
package net.syronix.metatrader5.ui.widgets;

import android.os.Parcel;
import android.os.Parcelable;

public final class HueSliderStateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        HueSliderView.SavedState state = new HueSliderView.SavedState(parcel);
        state.savedHue = parcel.readFloat();
        return state;
    }

    @Override
    public final Object[] newArray(int i) {
        return new HueSliderView.SavedState[i];
    }
}
