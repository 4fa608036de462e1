/*
 * A tap moves focus to the spinner's price field, puts the cursor at the end of the text and asks
 * the input method to show the keyboard. A missing or disabled field ignores the tap.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import net.syronix.metatrader5.ui.trade.widgets.PriceSpinner;

/**
 * A tap on a PriceSpinner's floating hint (kind 0) or its container (kind 1) puts the cursor into
 * the spinner's edit field and opens the keyboard.
 */
public final class SpinnerClickListener implements View.OnClickListener {
    public final PriceSpinner spinner;
    public final Context context;
    public final byte kind;

    public SpinnerClickListener(PriceSpinner spinner, Context context, byte kind) {
        this.spinner = spinner;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (spinner.priceEdit == null || !spinner.priceEdit.isEnabled()) {
            return;
        }
        spinner.priceEdit.requestFocus();
        // The cursor goes after the last character: for the text 1.2345 the selection is 6.
        spinner.priceEdit.setSelection(spinner.priceEdit.length());
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; the keyboard request is then skipped, but focus and
        // cursor have already moved.
        if (imm != null) {
            imm.showSoftInput(spinner.priceEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
