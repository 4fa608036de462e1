/*
 * Supplies the title, alignment and width weight for each of eleven trade table columns, looked up
 * by column index. Titles come from string resources through the view model's context. Columns 0
 * and 1 get alignment 3 and every other column gets 5. Weights come from SpacingProvider's shared
 * table.
 */
package unnamed;

import android.content.Context;

import net.syronix.metatrader5.R;

public final class TradeColumnAdapter extends SpacingProvider {
    public final int[] columnTitles = {R.string.symbol, R.string.ticket, R.string.time, R.string.type, R.string.volume_trade, R.string.price_trade, R.string.sl_trade, R.string.tp_trade, R.string.price_trade, R.string.swap_trade, R.string.profit_trade};
    public final TradeViewModel source;

    public TradeColumnAdapter(TradeViewModel source, Context mContext) {
        super(mContext);
        this.source = source;
    }

    @Override
    public final String getTitle(int resId) {
        // The argument is a column index from 0 to 10, not a resource id; price_trade is the title
        // of both columns 5 and 8. If no resources are available, the title is empty.
        if (this.source.getContext().getResources() != null) {
            return this.source.getContext().getResources().getString(columnTitles[resId]);
        }
        return "";
    }

    @Override
    public final int getColumnAlignment(int resId) {
        if (resId == 0 || resId == 1) {
            return 3;
        }
        return 5;
    }

    @Override
    public final float getWeight(int resId) {
        return SpacingProvider.SPACING_WEIGHTS[resId];
    }
}
