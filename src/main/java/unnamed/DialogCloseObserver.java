/*
 * Pairs a shown dialog with the lifecycle that holds its observers and with a kind byte; all three
 * fields are final and set once.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

/**
 * Ties a shown dialog to the lifecycle that observes it; kind tells which screen's dialog it is.
 */
public final class DialogCloseObserver {
    public final AlertDialog dialog;
    public final DialogLifecycle lifecycle;
    public final byte kind;

    public DialogCloseObserver(AlertDialog dialog, DialogLifecycle lifecycle, byte kind) {
        this.dialog = dialog;
        this.lifecycle = lifecycle;
        this.kind = kind;
    }
}
