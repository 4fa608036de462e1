/*
 * Client proxy that sends Binder transactions through the wrapped IBinder and hands back one reply
 * parcel per call.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteProxy implements RemoteService, IInterface {
    public final IBinder remote;

    public RemoteProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * The data parcel is recycled in every case; the returned reply belongs to the caller, who
     * must recycle it.
     */
    public final Parcel transactParcel(Parcel parcel, int transactionCode) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();

        try {
            // Flag 0 makes a two-way call that waits for the reply.
            this.remote.transact(transactionCode, parcel, parcelObtain, 0);
            // Rethrows any exception the remote side wrote into the reply.
            parcelObtain.readException();

            return parcelObtain;
        } catch (RuntimeException e) {
            parcelObtain.recycle();

            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
