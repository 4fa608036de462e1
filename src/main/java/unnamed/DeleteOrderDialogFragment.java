/*
 * The dialog reads the TradeAction from its arguments twice: once to build the prompt, and again
 * on click. The request sent is therefore always the one the dialog was created with, even after
 * the fragment is re-created. The prompt joins the order number, type, initial volume and symbol
 * with the open price, taken from the terminal's live order. Delete sends the action as a trade
 * request and reports a failed send with a toast. Cancel has no listener of its own.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.types.TradeResult;

/**
 * Asks to delete the pending order given as "transaction" and sends the request on Delete.
 */
public final class DeleteOrderDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TradeAction transaction = requireArguments().getParcelable("transaction");
        if (transaction == null) {
            // Without a transaction no prompt can be built, so creating the dialog throws.
            throw new IllegalArgumentException();
        }
        TerminalTrade terminal = Terminal.getInstance();
        // Without a terminal or with the order gone the volume is left out and the price shows 0.
        TradeOrder order = terminal != null ? terminal.tradeOrderGet(transaction.order) : null;

        // For order 123 the title reads "#123 <type> <volume> SYM".
        StringBuilder title = new StringBuilder()
                .append('#')
                .append(transaction.order)
                .append(' ')
                .append(TradeOrder.getType(transaction.type))
                .append(' ');
        // The volume and its trailing space are added together. This way a missing order leaves no
        // double space in the title.
        if (order != null) {
            title.append(FormatUtils.formatVolume(order.volumeInitial, false, false)).append(' ');
        }
        title.append(transaction.symbol);
        // The open price is formatted to the order's own number of digits.
        String price = order != null ? FormatUtils.formatFixedTrimmed(order.priceOpen, order.digits, 0) : "0.0";

        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.order_delete)
                .setMessage(getString(R.string.delete_order_prompt, title.toString(), price))
                .setPositiveButton(R.string.delete, this)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TradeAction transaction = requireArguments().getParcelable("transaction");
        TerminalTrade terminal = Terminal.getInstance();
        // A missing transaction or terminal makes the click do nothing, and no error is shown.
        if (transaction == null || terminal == null) {
            return;
        }
        // The same TradeAction that titled the dialog is sent unchanged.
        int result = terminal.tradeRequestSend(transaction);
        // A negative result is the error code of a request that could not be sent.
        Context context = getContext();
        // For a result of -5 the toast shows TradeResult.getError(5). Results of 0 or more show
        // nothing here. With the fragment detached, getContext is null and the toast is skipped.
        if (result < 0 && context != null) {
            Toast.makeText(context, TradeResult.getError(-result), Toast.LENGTH_LONG).show();
        }
    }
}
