/*
 * Parcelable creator for ServerLabelInfo.Group: each parcel read constructs a new Group from it,
 * and newArray returns a Group array of the requested size with null slots.
 */
package net.syronix.metatrader5.types;

import android.os.Parcel;
import android.os.Parcelable;

public final class GroupCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) { return new ServerLabelInfo.Group(parcel); }

    @Override
    public final Object[] newArray(int size) {
        return new ServerLabelInfo.Group[size];
    }
}
