/*
 * Receives a Bundle through a Binder transaction and hands it to a thread that is blocked waiting
 * for it. onTransact reads the Bundle for code 1 and passes it to deliverResult, which stores it
 * and sets received while holding resultHolder's monitor, then notifies a waiter. awaitBundle
 * waits on that same monitor for up to the given time. getBundleValue pulls the "r" entry out of a
 * delivered bundle and casts it.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

@SuppressWarnings("deprecation")
public final class BundleResultReceiver extends BinderBase implements ResultCallback8 {

    public final AtomicReference<Bundle> resultHolder;
    public boolean received;

    public BundleResultReceiver() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");

        this.resultHolder = new AtomicReference<>();
    }

    /**
     * Returns null when the bundle is null or has no "r" entry; a value of the wrong type is
     * logged with both class names and the ClassCastException is rethrown.
     */
    public static final Object getBundleValue(Bundle bundle, Class<?> expectedClass) {
        if (bundle != null) {
            Object obj = bundle.get("r");
            if (obj != null) {
                try {
                    return expectedClass.cast(obj);
                } catch (ClassCastException exception) {
                    String canonicalName2 = obj.getClass().getCanonicalName();
                    Log.w("AM", ArrayUtils.formatMessage("Unexpected object type. Expected, Received: ", expectedClass.getCanonicalName(), ", ", canonicalName2), exception);
                    throw exception;
                }
            }
        }

        return null;
    }

    @Override
    public final boolean onTransact(int code, Parcel source, Parcel reply) {
        // Only code 1 is handled; any other code returns false and leaves reply untouched.
        if (code == 1) {
            Bundle bundle = (Bundle) ParcelHelper.readParcelable(source, Bundle.CREATOR);
            ParcelHelper.checkEnd(source);

            deliverResult(bundle);
            reply.writeNoException();

            return true;
        }

        return false;
    }

    @Override
    public final void deliverResult(Bundle bundle) {
        final Object lock = resultHolder;
        synchronized (lock) {
            try {
                resultHolder.set(bundle);
                received = true;
            } finally {
                resultHolder.notify();
            }
        }
    }

    public final Bundle awaitBundle(long timeoutMillis) {
        final Object lock = resultHolder;
        synchronized (lock) {
            // Checking received first lets a result that arrived before this call return at once
            // instead of waiting out the full timeout.
            if (!received) {
                try {
                    resultHolder.wait(timeoutMillis);
                } catch (final InterruptedException ex) {
                    // An interrupt gives null, the same as no result.
                    return null;
                }
            }

            // After a timeout with nothing delivered, this returns the holder's initial null.
            return resultHolder.get();
        }
    }

}
