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
        OrderTypeAdapter adapter = fragment.orderTypeAdapter;
        ArrayList items = (ArrayList) adapter.items;
        long volume = Units.toVolume(value);
        // mark the first order type depending on whether the volume exceeds the limit
        if (adapter.mode == 1 && adapter.maxVolume != 0L && items.size() != 0) {
            OrderTypeItem first = (OrderTypeItem) items.get(0);
            if (volume > adapter.maxVolume) {
                if (first.state == 2) {
                    first.state = 1;
                    adapter.notifyDataSetChanged();
                }
            } else if (first.state != 3) {
                first.state = 2;
                adapter.notifyDataSetChanged();
            }
        }
        fragment.applyOrderType(OrderFragment.getListItem(fragment.orderTypeAdapter,
                fragment.orderTypeSpinner.getSelectedItemPosition()), false);
        TradeAction action = fragment.tradeAction;
        Settings.setLong("Trade.Volume." + action.symbol,
                action.volume);
        fragment.updateCloseButtonProfit();
    }
}
