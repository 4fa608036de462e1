/*
 * Abstract base that stores a connection callback, a client id and an extras Bundle. Subclasses
 * report success through isSuccess and handle a failed ConnectionResult in onConnectionFailed.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public abstract class ConnectionHolder {

    public final ConnectionCallbacks2 callbacks;
    public final ConnectionCallbacks2 listener;
    /**
     * A boxed Boolean that starts as TRUE, so it can hold null as well as true or false.
     */
    public Boolean success;
    public boolean connecting;
    public final int clientId;
    public final Bundle extras;

    public ConnectionHolder(ConnectionCallbacks2 connectionCallbacks2, int i, Bundle bundle) {
        this.callbacks = connectionCallbacks2;
        Boolean bool = Boolean.TRUE;
        this.listener = connectionCallbacks2;
        this.success = bool;
        this.connecting = false;
        this.clientId = i;
        this.extras = bundle;
    }

    public abstract boolean isSuccess();

    public abstract void onConnectionFailed(ConnectionResult connectionResult);
}
