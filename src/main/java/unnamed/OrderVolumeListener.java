/*
 * Connects an order screen's spinner and volume field to its OrderFragment. A selected position
 * becomes the chosen symbol. A volume change is stored on the trade action, may change the first
 * order type's flag, re-applies the selected order type, is saved per symbol, and refreshes the
 * close button's profit.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.ui.trade.OrderFragment;
import net.syronix.tools.Settings;

public final class OrderVolumeListener implements Cancelable, ValueChangeListener {
    public final OrderFragment fragment;

    public OrderVolumeListener(OrderFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(int position) {
        fragment.selectSymbol(position);
    }

    @Override
    public final void onValueChanged(View view, double value) {
        fragment.tradeAction.volume = Units.toVolume(value);
        NewsAdapter adapter = fragment.orderTypeAdapter;
        ArrayList items = (ArrayList) adapter.source;
        long volume = Units.toVolume(value);
        // mark the first order type depending on whether the volume exceeds the limit: in instant
        // execution (exec mode 1) a volume above the instant limit is sent as a request
        if (adapter.count == 1 && adapter.selectedId != 0L && items.size() != 0) {
            FlaggedIndex first = (FlaggedIndex) items.get(0);
            if (volume > adapter.selectedId) {
                if (first.flag == 2) {
                    first.flag = 1;
                    adapter.notifyDataSetChanged();
                }
            } else if (first.flag != 3) {
                first.flag = 2;
                adapter.notifyDataSetChanged();
            }
        }
        // The selected order type is applied again after the first item's flag may have changed.
        fragment.applyOrderType(OrderFragment.getListItem(fragment.orderTypeAdapter,
                fragment.orderTypeSpinner.getSelectedItemPosition()), false);
        TradeAction action = fragment.tradeAction;
        // Each symbol gets its own key, so each symbol keeps its own last volume.
        Settings.setLong("Trade.Volume." + action.symbol,
                action.volume);
        fragment.updateCloseButtonProfit();
    }
}
