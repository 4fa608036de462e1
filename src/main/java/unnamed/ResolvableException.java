/*
 * Exception wrapping a ConnectionResult. The constructor passes Checks.checkArgument the condition
 * that b is non-zero and c is non-null, along with a message saying a resolution is required.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class ResolvableException extends Exception {
    public final ConnectionResult connectionResult;

    public ResolvableException(ConnectionResult connectionResult) {
        Checks.checkArgument("ResolvableConnectionException can only be created with a connection result containing a resolution.", (connectionResult.b == 0 || connectionResult.c == null) ? false : true);
        this.connectionResult = connectionResult;
    }
}
