package unnamed;

import net.syronix.metatrader5.ui.selected.PriceView;

/**
 * Holds the parts one job works on; kind says which job. Kind 6 binds the bid and ask price views
 * of a quotes row to a quote, in the row's colours.
 */
public final class MultiHolder {
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte kind;

    public MultiHolder(PriceView bidView, PriceView askView, SelectedColors colors, byte kind) {
        this.first = bidView;
        this.second = askView;
        this.third = colors;
        this.kind = kind;
    }

    /**
     * Sets only what changed since the previous quote of the row (all of it when there is none):
     * digits, prices, and the colour of each price from its direction (0 up, 1 down, else
     * unchanged).
     */
    public final void updatePriceViews(QuoteRow previous, QuoteRow quote) {
        PriceView bidView = (PriceView) first;
        PriceView askView = (PriceView) second;
        SelectedColors colors = (SelectedColors) third;
        if (previous == null || previous.digits != quote.digits) {
            bidView.setDigits(quote.digits);
            askView.setDigits(quote.digits);
        }
        if (previous == null || previous.bid != quote.bid) {
            bidView.setPrice(quote.bid);
        }
        if (previous == null || previous.ask != quote.ask) {
            askView.setPrice(quote.ask);
        }
        if (previous == null || previous.bidDirection != quote.bidDirection) {
            bidView.setTextColor(directionColor(colors, quote.bidDirection));
        }
        if (previous == null || previous.askDirection != quote.askDirection) {
            askView.setTextColor(directionColor(colors, quote.askDirection));
        }
    }

    private static int directionColor(SelectedColors colors, int direction) {
        switch (direction) {
            case 0:
                return colors.upColor;
            case 1:
                return colors.downColor;
            default:
                return colors.neutralColor;
        }
    }
}
