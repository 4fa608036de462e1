/*
 * Rebuilds TextInput.SavedState from a Parcel: the SavedState constructor reads its part first and
 * the text is read after it, so the writer must use that order.
 */
package net.syronix.channels;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        TextInput.SavedState savedState = new TextInput.SavedState(parcel);
        savedState.text = parcel.readString();
        return savedState;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new TextInput.SavedState[i];
    }
}
