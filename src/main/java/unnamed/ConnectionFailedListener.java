/*
 * A single-method callback that receives the Google Play services ConnectionResult of a failed
 * connection.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionResult connectionResult);
}
