/*
 * Listener that shows a one-time-password binding dialog on the activity when an event arrives.
 * State 0 shows a success message with the last login; any other state asks the user to bind and
 * offers a details button. Only one dialog is kept, and a new one is built only when none is
 * showing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.NetworkManager;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalNative;
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;

public final class OtpBindDialogHandler implements PublisherListener {

    public AlertDialog dialog;
    public final MetaTraderBaseActivity activity;

    public OtpBindDialogHandler(MetaTraderBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(Object account, int state, int extra) {
        // Ignores the event while the previous dialog is still visible, so repeated events don't
        // stack dialogs.
        Dialog dialog = this.dialog;
        if (dialog == null || !dialog.isShowing()) {
            Context context = activity;
            DialogBuilder builder = new DialogBuilder(context);
            AlertDialogParams params = (AlertDialogParams) builder.params;
            params.iconId = R.drawable.ic_otp;
            if (state == 0) {
                TerminalNative terminal = Terminal.getInstance();
                // With no terminal instance, no dialog is shown.
                if (terminal == null) return;
                String add = context.getString(R.string.otp_bind_success);
                // Formats the last login number into the success string, then adds the first-bind
                // note as a new paragraph; trimIndent removes the shared leading indentation.
                params.message = TextHelper.trimIndent("\n                "
                        + String.format(add, Arrays.copyOf(new Object[]{Long.valueOf(NetworkManager.lastLogin)}, 1))
                        + "\n                \n                " + context.getString(R.string.otp_first_bind)
                        + "\n                ");
                builder.setPositiveButtonRes(R.string.ok, new ClickListener2((byte) 24));
            } else {
                builder.setMessage(R.string.otp_need_bind);
                builder.setPositiveButtonRes(R.string.otp_bind, new ClickListener2((byte) 25));
                DialogClickHandler2 neutralListener = new DialogClickHandler2(context, (byte) 9);
                builder.setNeutralButtonRes(R.string.detail, neutralListener);
            }
            // Keeps the shown dialog so the next event can check whether it is still visible.
            this.dialog = builder.show();
        }
    }
}
