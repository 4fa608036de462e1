/*
 * Builds the platform back-invoked callback by pairing this factory with the given back-event
 * handler.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackFactory extends BackCallbackFactoryBase {
    @Override
    public final OnBackInvokedCallback createBackCallback(BackEventHandler predictiveBackProvider) {
        return new BackInvokedCallbackImpl(this, predictiveBackProvider);
    }
}
