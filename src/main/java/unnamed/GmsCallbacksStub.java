/*
 * Receives binder callbacks for one remote-service connection and forwards them to the client's
 * handler. Post-init callbacks are packed into a PostInitMessage and posted as message 1. The
 * variant that carries connection info first stores that info on the client. If the client uses
 * telemetry, it also updates the shared TaggedDelegate configuration under that object's lock. The
 * client field is cleared after delivery.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;

import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.zzj;

public final class GmsCallbacksStub extends BinderStub {

    /**
     * Sent as arg1 of the posted handler message.
     */
    public final int clientId;

    /**
     * Non-null until the first post-init callback has been delivered, and null after it.
     */
    public ConnectionCallbacks2 client;

    public GmsCallbacksStub(ConnectionCallbacks2 client, int clientId) {
        super("com.google.android.gms.common.internal.IGmsCallbacks", (byte) 2);
        this.client = client;
        this.clientId = clientId;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        ConnectionCallbacks2 callbacks;
        // Code 1 is the plain post-init callback, 2 the deprecated account-validation one, and 3
        // post-init with connection info. Any other code returns false without writing a reply.
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    return false;
                }

                // Fields are read in the order the sender wrote them, and
                // ParcelHelper.checkFullyRead runs before any of them is used.
                int statusCode = data.readInt();
                IBinder binder = data.readStrongBinder();
                zzj connectionInfo = (zzj) ParcelHelper.readParcelable(data, zzj.CREATOR);
                ParcelHelper.checkFullyRead(data);
                ConnectionCallbacks2 current = this.client;
                Preconditions.checkNotNull(current, "onPostInitCompleteWithConnectionInfo can be called only once per call togetRemoteService");
                Preconditions.checkNotNull(connectionInfo);
                current.connectionInfo = connectionInfo;
                if (current.usesTelemetry()) {
                    ConnectionTelemetryConfiguration telemetryConfiguration = connectionInfo.d;
                    TaggedDelegate manager = TaggedDelegate.getInstance();
                    RootTelemetryConfiguration configuration;
                    if (telemetryConfiguration == null) {
                        configuration = null;
                    } else {
                        configuration = telemetryConfiguration.a;
                    }

                    synchronized (manager) {
                        if (configuration == null) {
                            configuration = TaggedDelegate.emptyConfig;
                            manager.delegate = configuration;
                        } else {
                            RootTelemetryConfiguration previous = (RootTelemetryConfiguration) manager.delegate;
                            // A stored configuration is replaced only by one whose a field is
                            // larger. A missing incoming configuration instead resets the delegate
                            // to emptyConfig.
                            if (previous == null || previous.a < configuration.a) {
                                manager.delegate = configuration;
                            }
                        }
                    }
                }

                Bundle bundle = connectionInfo.a;
                Preconditions.checkNotNull(this.client, "onPostInitComplete can be called only once per call to getRemoteService");
                callbacks = this.client;
                int id = this.clientId;
                callbacks.getClass();
                PostInitMessage message = new PostInitMessage(callbacks, statusCode, binder, bundle);
                Handler handler = callbacks.handler;
                // The what is 1, arg1 is the client id, arg2 is -1 and obj is the PostInitMessage.
                handler.sendMessage(handler.obtainMessage(1, id, -1, message));
                // With client cleared, a repeated post-init callback meets the not-null check on
                // its first use of client.
                this.client = null;
            } else {
                // The int and the Bundle are read only to consume the parcel, and the callback is
                // then logged and dropped.
                data.readInt();
                Bundle bundle = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ParcelHelper.checkFullyRead(data);
                Log.wtf("GmsClient", "received deprecated onAccountValidationComplete callback, ignoring", new Exception());
            }
        } else {
            int statusCode = data.readInt();
            IBinder binder = data.readStrongBinder();
            Bundle bundle = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
            ParcelHelper.checkFullyRead(data);
            Preconditions.checkNotNull(this.client, "onPostInitComplete can be called only once per call to getRemoteService");
            callbacks = this.client;
            int id = this.clientId;
            callbacks.getClass();
            PostInitMessage message = new PostInitMessage(callbacks, statusCode, binder, bundle);
            Handler handler = callbacks.handler;
            handler.sendMessage(handler.obtainMessage(1, id, -1, message));
            this.client = null;
        }

        // Every handled code, including the ignored one, replies with no exception and returns
        // true.
        reply.writeNoException();
        return true;
    }
}
