/*
 * Reacts each time the switch flips, so the stored flag and the adapter's rows always change
 * together.
 */
package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

import net.syronix.tools.Settings;

/**
 * The "show values in" switch of the fixed margin rates: stores the choice and refills the rates
 * as money per lot (checked) or as rates.
 */
public final class ShowLotsListener implements CompoundButton.OnCheckedChangeListener {
    public final RateTierAdapter adapter;
    public final SymbolMarginInfoBuilder calculator;
    public final Context context;

    public ShowLotsListener(RateTierAdapter adapter, SymbolMarginInfoBuilder calculator, Context context) {
        this.adapter = adapter;
        this.calculator = calculator;
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // The choice is saved before the rows are rebuilt, so it holds the next time the rates are
        // shown.
        Settings.putBoolean("Margin.Rate.Show.In.Lots", checked);
        // The third argument is the inverse of checked. A checked switch passes false (money per
        // lot), and an unchecked one passes true (rates).
        adapter.setItems(calculator.buildMarginRows(calculator.symbolInfo, context, !checked));
    }
}
