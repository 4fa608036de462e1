/*
 * Shows a confirmation prompt for deleting a pending order and, if the user confirms, submits the
 * trade action passed in the "transaction" argument. onCreateDialog builds the prompt text from
 * that argument and from the terminal's copy of the order. The positive button's onClick stores a
 * weak reference to the activity and starts the request with this dialog as its TradeContext. The
 * request's outcome then comes back through onTradeResult, which uses that stored context to play
 * a sound and, for error codes, show a toast.
 */
package net.syronix.metatrader5.ui.trade.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.types.TradeResult;

import unnamed.UiHelper;
import unnamed.FormatUtils;
import unnamed.TradeContext;
import unnamed.TradeRequest;

/**
 * Order cancel dialog.
 */
public class OrderRemoveDialog extends DialogFragment implements DialogInterface.OnClickListener, TradeContext {
    /**
     * Set in onClick to the request created for the confirmed action.
     */
    private TradeRequest request;
    /**
     * Weak so a pending result does not keep the activity alive; it stays null until onClick runs,
     * so results arriving before that are ignored.
     */
    private WeakReference<Context> contextRef;

    @Override
    public void onTradeResult(TradeRequest tradeRequest, int requestId, boolean success, int retcode, TradeResult result) {
        // Unsuccessful deliveries give no feedback; only success reaches the retcode handling.
        if (!success)
            return;

        Context context = contextRef == null ? null : contextRef.get();
        if (context == null)
            return;

        // Listed codes only play sound 0; any other code toasts the string resource from
        // TradeResult.getError and plays sound 1.
        switch (retcode) {
            case 10001:
            case 10002:
            case 10003:
            case 10008:
            case 10009:
            case 10010:
                UiHelper.playSound(0, context);
                break;
            default:
                Resources resources = context.getResources();
                if (resources == null) {
                    return;
                }
                String strError = resources.getString(TradeResult.getError(retcode));
                if (strError != null) {
                    Toast.makeText(context, strError, Toast.LENGTH_LONG).show();
                }
                UiHelper.playSound(1, context);
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        Bundle arguments = getArguments();
        Terminal terminal = Terminal.getInstance();
        // A missing "transaction" argument throws before the terminal check, so it fails even
        // without a terminal.
        if (!arguments.containsKey("transaction"))
            throw new IllegalArgumentException();
        if (terminal == null)
            return;

        contextRef = new WeakReference<>(getActivity());
        TradeAction tranRequest = arguments.getParcelable("transaction");
        // Passing this as the context routes the outcome back to onTradeResult.
        request = TradeRequest.create(this, tranRequest);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        Bundle arguments = getArguments();
        if (!arguments.containsKey("transaction"))
            throw new IllegalArgumentException();

        TradeAction tranRequest = arguments.getParcelable("transaction");
        final TerminalTrade terminal = Terminal.getInstance();
        // Null when there is no terminal or the order is not found; the title then omits the
        // volume and the price is shown as 0.0.
        final TradeOrder order = terminal != null ? terminal.tradeOrderGet(tranRequest.order) : null;

        // Parts are "#", order number, type label, optional initial volume and symbol, separated
        // by spaces.
        StringBuilder title = new StringBuilder()
            .append('#')
            .append(tranRequest.order)
            .append(' ')
            .append(TradeOrder.getType(tranRequest.type))
            .append(' ');
        if (order != null) {
            FormatUtils.appendVolume(title, order.volumeInitial, false);
            title.append(' ');
        }
        title.append(tranRequest.symbol);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(getString(R.string.delete_order_prompt, title.toString(), order == null ? Double.valueOf(0.0) : FormatUtils.formatFixedTrimmed(order.priceOpen, order.digits, 0)));
        builder.setTitle(R.string.order_delete);
        builder.setPositiveButton(R.string.delete, this);
        // A null listener makes Cancel simply dismiss without sending anything.
        builder.setNegativeButton(R.string.cancel, null);
        return builder.create();
    }
}
