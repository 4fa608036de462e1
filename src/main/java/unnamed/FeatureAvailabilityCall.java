/*
 * Runs one remote API operation on a connection and routes its outcome to the completer callback.
 * The configured action receives the connection's request and the completer. A RemoteException
 * becomes a Status and then an exception through PasskeyRequests.fromStatus, and a
 * RuntimeException completes the callback directly. The RemoteCallSpec supplies the required
 * features, the minimum APK version and the auto-resolve flag that the base class queries.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class FeatureAvailabilityCall extends ApiMethodCall {
    public final ExceptionMapper resultHolder;
    public final RemoteCallSpec registration;
    public final Callback5 completer;

    public FeatureAvailabilityCall(int i, RemoteCallSpec remoteCallSpec, Callback5 callback5, ExceptionMapper exceptionMapper) {
        super(i);
        this.completer = callback5;
        this.registration = remoteCallSpec;
        this.resultHolder = exceptionMapper;
        // Mode 2 combined with autoResolve is refused: a warning is logged and throw null raises a
        // NullPointerException, so the object is never built.
        if (i == 2 && remoteCallSpec.autoResolve) {
            Logger2.warn("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
            throw null;
        }
    }

    @Override
    public final void doExecute(ApiConnection connection) {
        Callback5 callback5 = this.completer;
        try {
            try {
                if (false) {
                    throw (DeadObjectException) null;
                }
                ((RemoteCallAction) ((RemoteCallSpec) this.registration.operation).operation).accept(connection.request, callback5);
            } catch (DeadObjectException e) {
                throw e;
            } catch (RemoteException e2) {
                onStatusFailure(StatusConverter.toStatus(e2));
            } catch (RuntimeException e3) {
                callback5.complete(e3);
            }
        } catch (Throwable thrown) {
            // Anything that escapes the inner handlers propagates as the same object, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onStatusFailure(Status status) {
        // getClass() raises a NullPointerException when no mapper was supplied; the mapper is not
        // otherwise used here.
        this.resultHolder.getClass();
        InstallApiException fromStatus = PasskeyRequests.fromStatus(status);
        this.completer.complete(fromStatus);
    }

    @Override
    public final void setCompleted(PendingCallRegistry registry, boolean z) {
        // Records the completion flag in the registry's result map, keyed by the completer. It
        // then registers a PendingCallRegistry tied to the same registry on the completer's
        // callbacks.
        Callback5 callback5 = this.completer;
        ((Map) registry.results).put(callback5, Boolean.valueOf(z));
        callback5.callbacks.register(new PendingCallRegistry(registry, callback5));
    }

    @Override
    public final Feature[] getRequiredFeatures(ApiConnection connection) {
        return this.registration.features;
    }

    @Override
    public final int getMinApkVersion(ApiConnection connection) {
        return this.registration.minApkVersion;
    }

    @Override
    public final void onRuntimeFailure(RuntimeException runtimeException) {
        Callback5 callback5 = this.completer;
        callback5.complete(runtimeException);
    }

    @Override
    public final boolean shouldAutoResolve(ApiConnection connection) {
        return this.registration.autoResolve;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
