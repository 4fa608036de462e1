/*
 * Passes its binder, string and byte unchanged to pe5.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy2 extends pe5 implements sy6 {
    public RemoteServiceProxy2(IBinder binder, String str, byte b) {
        super(binder, str, b);
    }
}
