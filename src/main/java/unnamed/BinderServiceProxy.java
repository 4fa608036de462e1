/*
 * Concrete remote-service proxy that passes its binder, string and byte unchanged to
 * BinderProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class BinderServiceProxy extends BinderProxyBase implements RemoteServiceInterface {
    public BinderServiceProxy(final IBinder binder, final String s, final byte b) {
        super(binder, s, b);
    }
}
