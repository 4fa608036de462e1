/*
 * Five shared filters, each accepting a fixed set of integer codes.
 */
package unnamed;

public final class TradeActionFilter {
    public static final TradeActionFilter ALL_TYPES = new TradeActionFilter((byte) 0);
    public static final TradeActionFilter DEAL_TYPES = new TradeActionFilter((byte) 1);
    public static final TradeActionFilter ORDER_TYPES = new TradeActionFilter((byte) 2);
    public static final TradeActionFilter POSITION_TYPES = new TradeActionFilter((byte) 3);
    public static final TradeActionFilter HISTORY_TYPES = new TradeActionFilter((byte) 4);

    public final byte kind;

    public TradeActionFilter(byte kind) {
        this.kind = kind;
    }

    /**
     * Accepted codes by kind: 0, 4 and any other kind accept 0–4, 1 accepts 0–6, 2 accepts 0–5,
     * and 3 only 1 and 2. For example, DEAL_TYPES.a(6) is true and ORDER_TYPES.a(6) is false.
     */
    public final boolean a(int i) {
        switch (this.kind) {
            case 0:
                return i == 0 || i == 1 || i == 2 || i == 3 || i == 4;
            case 1:
                return i == 0 || i == 1 || i == 2 || i == 3 || i == 4 || i == 5 || i == 6;
            case 2:
                return i == 0 || i == 1 || i == 2 || i == 3 || i == 4 || i == 5;
            case 3:
                return i == 1 || i == 2;
            default:
                return i == 0 || i == 1 || i == 2 || i == 3 || i == 4;
        }
    }
}
