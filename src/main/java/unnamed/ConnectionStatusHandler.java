/*
 * Forwards connection results to the owner's connectionReporter. isSuccess reports
 * ConnectionResult.f and always returns true, while onConnectionFailed passes on the failure
 * result it was given.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionStatusHandler extends ConnectionHolder {
    public final ConnectionCallbacks2 owner;

    public ConnectionStatusHandler(ConnectionCallbacks2 connectionCallbacks2Var, int i, Bundle bundle) {
        super(connectionCallbacks2Var, i, bundle);
        owner = connectionCallbacks2Var;
    }

    @Override
    public final boolean isSuccess() {
        owner.connectionReporter.report(ConnectionResult.f);
        return true;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        owner.connectionReporter.report(connectionResult);
        System.currentTimeMillis();
    }
}
