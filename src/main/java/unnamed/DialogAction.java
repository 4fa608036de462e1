/*
 * Stores the handler and the action byte at construction, and passes that byte on every click.
 * which is ignored, so the same action runs whichever button this listener is attached to.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * The positive button of an account dialog: it hands the action to the handler.
 */
public final class DialogAction implements DialogInterface.OnClickListener {
    public final AccountActionHandler handler;
    public final byte action;

    public DialogAction(AccountActionHandler handler, byte action) {
        this.handler = handler;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.onAccountAction(action);
    }
}
