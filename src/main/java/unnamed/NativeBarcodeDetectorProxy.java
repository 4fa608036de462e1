/*
 * Binder client stub that asks a remote creator to build a native barcode detector.
 * newNativeDetector writes the activity wrapper binder, a 1 and the options into a parcel, then
 * sends transaction 1. The binder returned in the reply becomes a BarcodeScannerProxy: a
 * same-process implementation found by queryLocalInterface is preferred over a new remote proxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.mlkit_vision_barcode.zzah;

public final class NativeBarcodeDetectorProxy extends BinderProxyBase implements NativeDetectorCreator {
    public NativeBarcodeDetectorProxy(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }

    public final BarcodeScannerProxy newNativeDetector(ActivityWrapper activityWrapper, zzah options) throws RemoteException {
        Parcel parcel = obtainData();
        int i = ConstantsHolder.value;
        parcel.writeStrongBinder(activityWrapper);
        // The 1 written before the options follows the AIDL convention of marking a Parcelable as
        // present.
        parcel.writeInt(1);
        options.writeToParcel(parcel, 0);
        Parcel reply = transact(parcel, 1);
        IBinder strongBinder = reply.readStrongBinder();
        BarcodeScannerProxy scannerProxy = null;
        // A null binder in the reply makes the method return null.
        if (strongBinder != null) {
            IInterface localInterface = strongBinder.queryLocalInterface("com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector");
            if (localInterface instanceof BarcodeScannerProxy) {
                scannerProxy = (BarcodeScannerProxy) localInterface;
            } else {
                scannerProxy = new BarcodeScannerProxy(strongBinder, "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector", (byte) 3);
            }
        }
        // The reply is recycled before returning; the proxy keeps only the binder, not the parcel.
        reply.recycle();
        return scannerProxy;
    }
}
