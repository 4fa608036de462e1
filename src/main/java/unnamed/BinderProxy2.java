/*
 * Client-side proxy around a remote IBinder that sends a prepared Parcel as a transaction and
 * checks the reply for a remote exception.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class BinderProxy2 implements BinderService, IInterface
{
    public final IBinder remote;

    public BinderProxy2(final IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * Takes ownership of parcel: both it and the reply are recycled in finally, so callers must
     * not touch parcel afterwards. Flag 0 makes the call wait for the reply, readException
     * rethrows an exception written by the remote side, and any checked exception escapes
     * unchecked through sneakyThrow.
     */
    public final void transactAndRead(final Parcel parcel, final int code) {
        try {
            final Parcel reply = Parcel.obtain();
            try {
                this.remote.transact(code, parcel, reply, 0);
                reply.readException();
            }
            finally {
                parcel.recycle();
                reply.recycle();
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
