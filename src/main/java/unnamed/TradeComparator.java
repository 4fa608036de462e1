/*
 * Comparator for lists of trade orders or positions, set up by sort type, field number and
 * direction. Sort type 0 casts both items to orders, and any other type casts them to positions;
 * the field number then picks the member to compare. Numbers go through the two helpers, which
 * apply the direction themselves, while symbols use String.compareTo with the operands swapped for
 * descending order.
 */
package unnamed;

import java.util.Comparator;

import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.types.TradePosition;

public final class TradeComparator implements Comparator {

    /**
     * 0 selects orders; any other value selects positions.
     */
    public final byte sortType;
    public final int sortField;
    /**
     * True puts larger values first.
     */
    public final boolean descending;

    public TradeComparator(int i, boolean z, byte b) {
        this.sortType = b;
        this.sortField = i;
        this.descending = z;
    }

    /**
     * Returns 1, -1 or 0. Comparing 3 with 2 gives 1 in ascending order and -1 in descending
     * order. Equal values give 0, and so does any NaN, since both comparisons are then false.
     */
    public static int compareDoubles(double d, double d2, boolean z) {
        if (d > d2) {
            if (z) {
                return -1;
            }
        } else {
            if (!(d < d2)) {
                return 0;
            }
            if (!z) {
                return -1;
            }
        }
        return 1;
    }

    /**
     * Same contract as compareDoubles, for longs: 5 against 9 gives -1 ascending and 1 descending.
     */
    public static int compareLongs(long j, long j2, boolean z) {
        if (j <= j2) {
            if (j >= j2) {
                return 0;
            }
            if (z) {
                return 1;
            }
        } else if (!z) {
            return 1;
        } else {
            return -1;
        }
        return -1;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        byte b = this.sortType;
        int result = 0;
        int i = this.sortField;
        boolean z = this.descending;
        switch (b) {
            // Orders are compared on the field chosen by number; unlisted numbers fall back to the
            // order number, and field 12 always reports the items as equal.
            case 0: {
                TradeOrder tradeOrder = (TradeOrder) obj;
                TradeOrder tradeOrder2 = (TradeOrder) obj2;
                switch (i) {
                    case 1:
                        return compareLongs(tradeOrder.order, tradeOrder2.order, z);
                    case 2:
                        return compareLongs(tradeOrder.dateSetup, tradeOrder2.dateSetup, z);
                    // A break here leaves the inner switch and reaches the shared return 1 below.
                    // So type 5 against 3 gives 1 ascending and -1 descending, and equal types
                    // return 0.
                    case 3: {
                        int i4 = tradeOrder.type;
                        int i5 = tradeOrder2.type;
                        if (i4 > i5) {
                            if (z) {
                                return -1;
                            }
                            break;
                        }
                        if (i4 < i5) {
                            if (z) {
                                break;
                            }
                            return -1;
                        }
                        return result;
                    }
                    case 4:
                        return compareLongs(tradeOrder.volumeCurrent, tradeOrder2.volumeCurrent, z);
                    case 5: {
                        String str3 = tradeOrder.symbol;
                        String str4 = tradeOrder2.symbol;
                        // For descending order the operands are swapped to reverse compareTo's
                        // sign; a null symbol throws NullPointerException.
                        if (z) {
                            return str4.compareTo(str3);
                        }
                        return str3.compareTo(str4);
                    }
                    case 6:
                        return compareDoubles(tradeOrder.priceOpen, tradeOrder2.priceOpen, z);
                    case 7:
                        return compareDoubles(tradeOrder.sl, tradeOrder2.sl, z);
                    case 8:
                        return compareDoubles(tradeOrder.tp, tradeOrder2.tp, z);
                    case 9:
                        return compareDoubles(tradeOrder.priceTrigger, tradeOrder2.priceTrigger, z);
                    case 12:
                        return result;
                    // Order state uses the same break-to-1 pattern as the type field.
                    case 13: {
                        int i6 = tradeOrder.state;
                        int i7 = tradeOrder2.state;
                        if (i6 > i7) {
                            if (z) {
                                return -1;
                            }
                            break;
                        }
                        if (i6 < i7) {
                            if (z) {
                                break;
                            }
                            return -1;
                        }
                        return result;
                    }
                    default:
                        return compareLongs(tradeOrder.order, tradeOrder2.order, z);
                }
                // Reached only through the breaks in fields 3 and 13, and means the first order
                // sorts after the second.
                return 1;
            }
            // Position fields mostly mirror the order fields, but 9 compares the close price, 12
            // the swap and 13 the profit; unlisted numbers compare the id.
            default: {
                TradePosition tradePosition = (TradePosition) obj;
                TradePosition tradePosition2 = (TradePosition) obj2;
                switch (i) {
                    case 1:
                        result = compareLongs(tradePosition.id, tradePosition2.id, z);
                        break;
                    case 2:
                        result = compareLongs(tradePosition.date, tradePosition2.date, z);
                        break;
                    // The larger action gives 1 ascending and -1 descending, found by falling
                    // through to the shared -1; equal actions leave the result at 0.
                    case 3: {
                        int i2 = tradePosition.action;
                        int i3 = tradePosition2.action;
                        if (i2 > i3) {
                            if (!z) {
                                result = 1;
                                break;
                            }
                        } else {
                            if (i2 >= i3) {
                                break;
                            }
                            if (z) {
                                result = 1;
                                break;
                            }
                        }
                        result = -1;
                        break;
                    }
                    case 4:
                        result = compareLongs(tradePosition.volume, tradePosition2.volume, z);
                        break;
                    case 5: {
                        String str = tradePosition.symbol;
                        String str2 = tradePosition2.symbol;
                        if (z) {
                            result = str2.compareTo(str);
                            break;
                        }
                        result = str.compareTo(str2);
                        break;
                    }
                    case 6:
                        result = compareDoubles(tradePosition.priceOpen, tradePosition2.priceOpen, z);
                        break;
                    case 7:
                        result = compareDoubles(tradePosition.sl, tradePosition2.sl, z);
                        break;
                    case 8:
                        result = compareDoubles(tradePosition.tp, tradePosition2.tp, z);
                        break;
                    case 9:
                        result = compareDoubles(tradePosition.priceClose, tradePosition2.priceClose, z);
                        break;
                    case 12:
                        result = compareDoubles(tradePosition.swap, tradePosition2.swap, z);
                        break;
                    case 13:
                        result = compareDoubles(tradePosition.profit, tradePosition2.profit, z);
                        break;
                    default:
                        result = compareLongs(tradePosition.id, tradePosition2.id, z);
                        break;
                }
                return result;
            }
        }
    }
}
