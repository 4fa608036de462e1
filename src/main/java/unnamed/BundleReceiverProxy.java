/*
 * Binder client proxy for a remote bundle receiver: deliverResult writes the Bundle into a parcel
 * from obtainParcel and sends it with transaction code 1.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class BundleReceiverProxy extends BinderProxyBase implements ResultCallback8 {
    public BundleReceiverProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IBundleReceiver", (byte) 4);
    }

    @Override
    public final void deliverResult(Bundle bundle) {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, bundle);
        transact(parcel, 1);
    }
}
