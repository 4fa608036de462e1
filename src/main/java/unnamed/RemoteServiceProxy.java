/*
 * Passes the binder, a string and a byte straight to BinderProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy extends BinderProxyBase {
    public RemoteServiceProxy(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }
}
