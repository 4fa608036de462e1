/*
 * Stand-in for the native method of net.syronix.metatrader5.MetaTrader5 (loading the terminal's
 * native library), for the Robolectric host: it starts the in-memory trade server instead.
 */
package stubs.terminal.shadows;

import android.content.Context;

import net.syronix.metatrader5.MetaTrader5;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MetaTrader5.class)
public class ShadowMetaTrader5 {
    @Implementation
    protected static boolean initializeNative(Context context) {
        return context != null && Core.server() != null;
    }
}
