/*
 * A listener bound to one column of a leverage tier table. Each time the switch changes, it takes
 * the MarginType at position column in columns, rebuilds every row from rule.tiers for that type,
 * and replaces the adapter's items. checked is passed inverted, so an unchecked switch asks for
 * rates.
 */
package unnamed;

import android.widget.CompoundButton;

import java.util.List;

import net.syronix.metatrader5.types.leverage.ConLeverageRule;

/**
 * Refills one column (margin type) of a leverage rule's tier table when the "show values in"
 * switch changes: money per lot (checked) or rates.
 */
public final class TierCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final RateTierAdapter adapter;
    public final SymbolMarginInfoBuilder calculator;
    public final ConLeverageRule rule;
    public final List columns;
    public final int column;

    public TierCheckListener(RateTierAdapter adapter, SymbolMarginInfoBuilder calculator, ConLeverageRule rule, List columns, int column) {
        this.adapter = adapter;
        this.calculator = calculator;
        this.rule = rule;
        this.columns = columns;
        this.column = column;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // column must be a valid index into columns and its element must be a MarginType;
        // otherwise this line throws.
        MarginType type = (MarginType) columns.get(column);
        adapter.setItems(calculator.buildLeverageTierRows(rule.tiers, type.type, !checked));
    }
}
