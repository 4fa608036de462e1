/*
 * Parcelable creator that Android calls to restore the hue slider's saved view state; newArray
 * only allocates a typed array.
 */
package net.syronix.metatrader5.ui.widgets;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds HueSliderView.SavedState: the superclass state, then the hue, in the order the writer
 * puts them.
 */
public final class HueSliderSavedStateCreator implements Parcelable.Creator<HueSliderView.SavedState> {

    @Override
    public final HueSliderView.SavedState createFromParcel(Parcel parcel) {
        HueSliderView.SavedState state = new HueSliderView.SavedState(parcel);
        // The SavedState constructor has already read the superclass state from the parcel, so the
        // next float is the hue.
        state.savedHue = parcel.readFloat();
        return state;
    }

    @Override
    public final HueSliderView.SavedState[] newArray(int size) {
        return new HueSliderView.SavedState[size];
    }
}
