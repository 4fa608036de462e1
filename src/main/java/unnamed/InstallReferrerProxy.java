/*
 * Client-side binder proxy. getInstallReferrer writes the interface token and the request bundle
 * into a parcel, makes a synchronous transaction with code 1, and reads back an optional result
 * bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Proxy object implementing Service for ExternalReferrer. */
public final class InstallReferrerProxy implements InstallReferrerService, IInterface {

  public final IBinder binder;

  public InstallReferrerProxy(IBinder binder) {
    this.binder = binder;
  }

  @Override
  public IBinder asBinder() {
    return binder;
  }

  public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");

    int parcelFlag = ReferrerConstants.parcelFlag;
    // The 1 marks a non-null bundle ahead of its contents; the reply uses the same flag, where 0
    // means no bundle.
    data.writeInt(1);
    bundle.writeToParcel(data, 0);

    Parcel reply = Parcel.obtain();
    try {
      binder.transact(1, data, reply, 0);
      // Rethrows any exception the remote side wrote into the reply before the result is read.
      reply.readException();
    } catch (RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      data.recycle();
    }

    Bundle result = reply.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(reply);
    reply.recycle();
    return result;
  }
}
