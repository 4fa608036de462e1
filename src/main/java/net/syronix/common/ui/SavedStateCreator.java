/*
 * Rebuilds a TextInput.SavedState from a parcel. The parcel constructor reads the superclass state
 * first, then the text string, which is the same order writeToParcel writes them.
 */
package net.syronix.common.ui;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        TextInput.SavedState ss = new TextInput.SavedState(source);
        ss.text = source.readString();
        return ss;
    }

    @Override
    public final Object[] newArray(int size) {
        return new TextInput.SavedState[size];
    }
}
