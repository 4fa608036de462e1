/*
 * A broadcast receiver that forwards every broadcast it gets to its owner's onUpdate, without
 * reading the intent's action or extras.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The receiver that OverlayView2.registerReceiver registers for the actions of its
 * createIntentFilter(): each broadcast has the owner update itself.
 */
public final class BiometricController extends BroadcastReceiver {
    public final OverlayView2 owner;
    public final byte kind;

    public BiometricController(OverlayView2 owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.onUpdate();
    }
}
