/*
 * Adapts OnBackInvokedCallback to one of four back handlers, picked by the type byte given at
 * construction, so target must be of the class that byte expects.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackInvokedAction implements OnBackInvokedCallback {
    public final Object target;
    public final byte type;

    public BackInvokedAction(Object obj, byte b) {
        this.type = b;
        this.target = obj;
    }

    @Override 
    public final void onBackInvoked() {
        Object obj = this.target;
        // Bytes 0, 1 and 2 pick fixed handlers, and any other byte treats target as a ToolbarTask;
        // a target of the wrong class fails with ClassCastException.
        switch (type) {
            case 0:
                ((ActivityDelegate) obj).onBackPressed();
                return;
            case 1:
                ((BackPressHandler) obj).handleBackPress();
                return;
            case 2:
                ((BackNavigator) obj).navigateBack();
                return;
            default:
                ((ToolbarTask) obj).run();
                return;
        }
    }
}
