/*
 * Resolves five colours once, from a Context's theme and resources, then tints a row's profit mark
 * with the up or down colour. The colours are final ints, so they do not follow later theme
 * changes.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import net.syronix.metatrader5.R;

/**
 * Colours of a quote row: the symbol name of a tradable or a disabled symbol, rising, falling and
 * unchanged prices, and the profit mark next to the symbol.
 */
public final class SelectedColors {
    public final int tradableColor;
    public final int disabledColor;
    public final int upColor;
    public final int downColor;
    public final int neutralColor;

    public SelectedColors(Context context) {
        // This colour comes from a theme attribute of the context; the other four come from colour
        // resources.
        tradableColor = UiHelper.resolveNamedColor(context, R.attr.mt5ColorTerminalLine, "Can't get terminal line color attribute");
        disabledColor = context.getColor(R.color.text_disabled);
        upColor = context.getColor(R.color.symbol_color_up);
        downColor = context.getColor(R.color.symbol_color_down);
        neutralColor = context.getColor(R.color.symbol_color_unknown);
    }

    /**
     * Shows the profit mark of the symbol's positions: 3 rising (profit), 4 falling (loss); with no
     * positions (2) or no data (1) the mark is hidden.
     */
    public final void applyIndicator(ImageView indicator, int profitDirection) {
        // Example: 3 shows ic_dir_up tinted with upColor. Any value other than 3 or 4 hides the
        // view but leaves its last image and filter set, so showing the mark again goes through
        // case 3 or 4.
        switch (profitDirection) {
            case 3:
                indicator.setImageResource(R.drawable.ic_dir_up);
                indicator.setColorFilter(upColor);
                indicator.setVisibility(View.VISIBLE);
                break;
            case 4:
                indicator.setImageResource(R.drawable.ic_dir_down);
                indicator.setColorFilter(downColor);
                indicator.setVisibility(View.VISIBLE);
                break;
            default:
                indicator.setVisibility(View.GONE);
                break;
        }
    }
}
