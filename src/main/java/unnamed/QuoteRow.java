/*
 * Holds one immutable snapshot of a quote row: prices, direction flags, book settings, a tradable
 * flag and a profit direction code. withProfitDirection works out the profit direction from
 * position info and returns either the same instance or a copy with only that code changed. equals
 * and hashCode compare every field, so two rows with the same values are equal. toString prints
 * the profit code by name.
 */
package unnamed;

import java.util.Objects;

import net.syronix.metatrader5.types.SelectedInfo;

public final class QuoteRow {
    /**
     * Identifies the row and is compared first in equals.
     */
    public final long quoteId;

    public final String symbol;

    public final String description;

    /**
     * Decimal places used when the prices are shown.
     */
    public final int digits;

    public final double bid;
    public final double ask;
    public final double high;
    public final double low;
    public final double priceChange;

    /**
     * Per-side direction codes, stored and compared as given.
     */
    public final int bidDirection;
    public final int askDirection;

    public final long time;

    public final int spread;

    public final int priceChangeDirection;
    public final int priceChangeInPips;

    /**
     * Lets hasPrices report true even when bid or ask is not positive.
     */
    public final boolean isAllowNegativePrice;
    public final boolean isDelayed;
    public final int bookDepth;
    public final boolean isBookEnabled;
    public final boolean isTradable;

    // 1 = UNAVAILABLE, 2 = NONE, 3 = UP, 4 = DOWN
    public final int profitDirection;

    public QuoteRow(final long quoteId, final String symbol, final String description, final int digits,
                    final double bid, final double ask, final int bidDirection, final int askDirection,
                    final double high, final double low, final long time, final int spread,
                    final double priceChange, final int priceChangeDirection, final int priceChangeInPips,
                    final boolean isAllowNegativePrice, final boolean isDelayed, final int bookDepth,
                    final boolean isBookEnabled, final int profitDirection, final boolean isTradable)
    {
        // A null symbol is rejected here; hashCode calls symbol.hashCode() directly and relies on
        // this check.
        Objects.requireNonNull(symbol);

        this.quoteId = quoteId;
        this.symbol = symbol;
        this.description = description;
        this.digits = digits;
        this.bid = bid;
        this.ask = ask;
        this.bidDirection = bidDirection;
        this.askDirection = askDirection;
        this.high = high;
        this.low = low;
        this.time = time;
        this.spread = spread;
        this.priceChange = priceChange;
        this.priceChangeDirection = priceChangeDirection;
        this.priceChangeInPips = priceChangeInPips;
        this.isAllowNegativePrice = isAllowNegativePrice;
        this.isDelayed = isDelayed;
        this.bookDepth = bookDepth;
        this.isBookEnabled = isBookEnabled;
        this.profitDirection = profitDirection;
        this.isTradable = isTradable;
    }

    /**
     * Both sides must be strictly positive unless the negative-price flag is set; for example, ask
     * 1.1 with bid 0 gives false when the flag is false.
     */
    public boolean hasPrices() {
        return (this.ask > 0 && this.bid > 0) || this.isAllowNegativePrice;
    }

    /**
     * The result is 1 unless prices exist, the info is actual and there is at least one position
     * or pending order. In that case profit decides: for example, profit 12.5 gives 3, profit -4
     * gives 4 and profit 0 gives 2.
     */
    public QuoteRow withProfitDirection(final SelectedInfo info) {
        int d = 1;
        if (this.hasPrices() && info.actual &&
                (info.positions > 0 || info.pending > 0))
        {
            d = 0 < info.profit
                    ? 3
                    : info.profit < 0 ? 4 : 2;
        }

        // An unchanged code returns this instead of allocating, so callers may compare rows by
        // reference to detect a change.
        if (d == this.profitDirection) return this;

        // The copy matches this row in every field except profitDirection.
        return new QuoteRow(this.quoteId, this.symbol, this.description, this.digits, this.bid, this.ask, this.bidDirection,
                this.askDirection, this.high, this.low, this.time, this.spread, this.priceChange,
                this.priceChangeDirection, this.priceChangeInPips, this.isAllowNegativePrice, this.isDelayed,
                this.bookDepth, this.isBookEnabled, d, this.isTradable);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof QuoteRow)) return false;
        final QuoteRow quoteRow = (QuoteRow) o;
        // Doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
        // which matches Double.hashCode below.
        return this.quoteId == quoteRow.quoteId &&
                Objects.equals(this.symbol, quoteRow.symbol) &&
                Objects.equals(this.description, quoteRow.description) &&
                this.digits == quoteRow.digits &&
                Double.compare(this.bid, quoteRow.bid) == 0 &&
                Double.compare(this.ask, quoteRow.ask) == 0 &&
                this.bidDirection == quoteRow.bidDirection &&
                this.askDirection == quoteRow.askDirection &&
                Double.compare(this.high, quoteRow.high) == 0 &&
                Double.compare(this.low, quoteRow.low) == 0 &&
                this.time == quoteRow.time &&
                this.spread == quoteRow.spread &&
                Double.compare(this.priceChange, quoteRow.priceChange) == 0 &&
                this.priceChangeDirection == quoteRow.priceChangeDirection &&
                this.priceChangeInPips == quoteRow.priceChangeInPips &&
                this.isAllowNegativePrice == quoteRow.isAllowNegativePrice &&
                this.isDelayed == quoteRow.isDelayed &&
                this.bookDepth == quoteRow.bookDepth &&
                this.isBookEnabled == quoteRow.isBookEnabled &&
                this.profitDirection == quoteRow.profitDirection &&
                this.isTradable == quoteRow.isTradable;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(this.quoteId);
        result = 31 * result + this.symbol.hashCode();
        // description may be null, unlike symbol, so it hashes to 0 when absent.
        result = 31 * result + (this.description != null ? this.description.hashCode() : 0);
        result = 31 * result + Integer.hashCode(this.digits);
        result = 31 * result + Double.hashCode(this.bid);
        result = 31 * result + Double.hashCode(this.ask);
        result = 31 * result + Integer.hashCode(this.bidDirection);
        result = 31 * result + Integer.hashCode(this.askDirection);
        result = 31 * result + Double.hashCode(this.high);
        result = 31 * result + Double.hashCode(this.low);
        result = 31 * result + Long.hashCode(this.time);
        result = 31 * result + Integer.hashCode(this.spread);
        result = 31 * result + Double.hashCode(this.priceChange);
        result = 31 * result + Integer.hashCode(this.priceChangeDirection);
        result = 31 * result + Integer.hashCode(this.priceChangeInPips);
        result = 31 * result + Boolean.hashCode(this.isAllowNegativePrice);
        result = 31 * result + Boolean.hashCode(this.isDelayed);
        result = 31 * result + Integer.hashCode(this.bookDepth);
        result = 31 * result + Boolean.hashCode(this.isBookEnabled);
        result = 31 * result + Integer.hashCode(this.profitDirection);
        result = 31 * result + Boolean.hashCode(this.isTradable);
        return result;
    }

    @Override
    public String toString() {
        // The profit direction is printed by name through profitStr, not as a number.
        return "QuoteRow(id=" + this.quoteId +
                ", symbol=" + this.symbol +
                ", description=" + this.description +
                ", digits=" + this.digits +
                ", bid=" + this.bid +
                ", ask=" + this.ask +
                ", bidDirection=" + this.bidDirection +
                ", askDirection=" + this.askDirection +
                ", high=" + this.high +
                ", low=" + this.low +
                ", time=" + this.time +
                ", spread=" + this.spread +
                ", priceChange=" + this.priceChange +
                ", priceChangeDirection=" + this.priceChangeDirection +
                ", priceChangeInPips=" + this.priceChangeInPips +
                ", isAllowNegativePrice=" + this.isAllowNegativePrice +
                ", isDelayed=" + this.isDelayed +
                ", bookDepth=" + this.bookDepth +
                ", isBookEnabled=" + this.isBookEnabled +
                ", profit=" + profitStr() +
                ", isTradable=" + this.isTradable +
                ")";
    }

    /**
     * Codes outside 1..4 print as "null".
     */
    private String profitStr() {
        switch (this.profitDirection) {
            case 1:
                return "UNAVAILABLE";
            case 2:
                return "NONE";
            case 3:
                return "UP";
            case 4:
                return "DOWN";
            default:
                return "null";
        }
    }
}
