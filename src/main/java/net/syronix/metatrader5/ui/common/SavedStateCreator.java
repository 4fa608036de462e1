/*
 * Rebuilds a tab bar's saved state from a parcel: the base state is read first, then the selected
 * index as one int, matching the order SavedState.writeToParcel writes them.
 */
package net.syronix.metatrader5.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator<TabBar.SavedState> {

    @Override
    public TabBar.SavedState createFromParcel(Parcel in) {
        final TabBar.SavedState state = new TabBar.SavedState(in);
        state.selected = in.readInt();
        return state;
    }

    @Override
    public TabBar.SavedState[] newArray(int size) {
        return new TabBar.SavedState[size];
    }

}
