/*
 * Lets one small class stand in for different callbacks, chosen by a kind byte. get builds the
 * application component from the target application for kind 22 and throws for every other kind.
 * onFound acts only for kind 13. The one-argument constructor gives kind 0, for which get always
 * throws and onFound does nothing.
 */
package unnamed;

import android.app.Application;

import dagger.hilt.android.internal.managers.ComponentSupplier;

/**
 * One small object that plays the role its kind names for its target. Kind 22: the component
 * supplier of the application (target), which builds the application component over it. Kind 13:
 * the listener of the channels screen's search (onFound).
 */
public final class MultiRoleHolder implements ComponentSupplier {
    public final byte kind;
    public final Object target;

    public MultiRoleHolder(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    public MultiRoleHolder(Object target) {
        this(target, (byte) 0);
    }

    @Override
    public Object get() {
        switch (kind) {
            case 22:
                return new AppComponent(((Application) target).getApplicationContext());
            default:
                throw new IllegalStateException("No component supplier of kind " + kind);
        }
    }

    /**
     * Kind 13: a dialog that the search of the channels screen (target) found was tapped; the
     * screen opens it as it opens a dialog of its list.
     */
    public void onFound(Object found) {
        // Any found object that is not a ChatDialog, and any call on a holder not of kind 13, is
        // ignored without a trace.
        if (kind == 13 && found instanceof net.syronix.channels.ChatDialog) {
            ((ChatDialogsBaseFragment) target).openDialog(new ChatMessageItem((net.syronix.channels.ChatDialog) found), null);
        }
    }
}
