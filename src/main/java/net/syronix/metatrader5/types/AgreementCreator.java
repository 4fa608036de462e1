/*
 * Rebuilds ServerLabelInfo.Agreement objects from a Parcel for Android's Parcelable mechanism and
 * allocates typed arrays of them.
 */
package net.syronix.metatrader5.types;

import android.os.Parcel;
import android.os.Parcelable;

public final class AgreementCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) { return new ServerLabelInfo.Agreement(parcel); }

    @Override
    public final Object[] newArray(int size) {
        return new ServerLabelInfo.Agreement[size];
    }
}
