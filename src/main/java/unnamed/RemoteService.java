/*
 * Binder interface for a remote service that reports its version and its configuration; each call
 * can fail with RemoteException across the process boundary.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteService extends IInterface {
    int getVersion() throws RemoteException;

    ServiceConfig getConfig() throws RemoteException;
}
