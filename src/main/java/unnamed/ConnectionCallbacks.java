/*
 * Callbacks for a connection becoming available and for it being suspended with an int cause.
 */
package unnamed;

public interface ConnectionCallbacks {

    void onConnected();
    void onConnectionSuspended(int cause);

}
