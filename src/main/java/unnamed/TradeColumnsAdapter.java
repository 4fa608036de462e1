/*
 * Describes trade table columns for three layouts, chosen by the type byte 0, 1 or 2. The
 * constructor picks the string resource ids that getTitle resolves through the context, and each
 * override switches on the same type to return the matching column count, id array, weights,
 * margins, spans and visibility. For types 0, 1 and 2, the title list, the titles array and the
 * weights array all have the length that getColumnCount returns: 12, 10 and 14.
 */
package unnamed;

import android.content.Context;

import net.syronix.metatrader5.R;

public class TradeColumnsAdapter extends ColumnsAdapter {

    /**
     * Per-type id tables handed out by getTitleIds; the digit in each name is the type value it
     * serves.
     */
    public static final int[] titles0 = new int[] {
            2, 14, 1, 5, 3, 15, 4, 6, 10, 11, 12, 13
    };
    public static final int[] titles1 = new int[] {
            2, 1, 5, 3, 4, 6, 7, 8, 16, 13
    };
    public static final int[] titles2 = new int[] {
            2, 1, 3, 4, 5, 6, 0, 0, 16, 9, 10, 11, 12, 13
    };
    /**
     * Column weights by position: column 0 is 1.5 in every type, column 8 is also 1.5 in types 1
     * and 2, and all other columns are 1.
     */
    public static final float[] weights0 = new float[] {
            1.5f,
            1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f
    };
    public static final float[] weights1 = new float[] {
            1.5f,
            1f, 1f, 1f, 1f, 1f, 1f, 1f, 1.5f, 1f
    };
    public static final float[] weights2 = new float[] {
            1.5f,
            1f, 1f, 1f, 1f, 1f, 1f, 1f, 1.5f, 1f, 1f, 1f, 1f, 1f
    };

    /**
     * String resource ids indexed by column position; getTitle reads them, so a position must be
     * below this array's length.
     */
    public final int[] columnTitleIds;
    public final byte  type;
    public final Context context;

    public TradeColumnsAdapter(final Context context, final byte type) {
        super();
        // Types 1 and 2 get their own title lists; every other value, 0 included, falls to the
        // default list.
        switch (type){
            case 1:
                this.columnTitleIds = new int[] {
                        R.string.time,
                        R.string.order, R.string.symbol,
                        R.string.type, R.string.volume_trade, R.string.price_trade,
                        R.string.sl_trade, R.string.tp_trade, R.string.time,
                        R.string.state_trade
                };
                break;

            case 2:
                this.columnTitleIds = new int[] {
                        R.string.time, R.string.ticket, R.string.type,
                        R.string.volume_trade, R.string.symbol, R.string.price_trade, R.string.sl_trade,
                        R.string.tp_trade, R.string.time, R.string.price_trade, R.string.commission_trade,
                        R.string.commission_fee_tab, R.string.swap_trade, R.string.profit_trade
                };
                break;
            default:
                this.columnTitleIds = new int[] {
                        R.string.time,
                        R.string.deal, R.string.order,
                        R.string.symbol, R.string.type, R.string.direction_trade,
                        R.string.volume_trade, R.string.price_trade,
                        R.string.commission_trade, R.string.commission_fee_tab,
                        R.string.swap_trade, R.string.profit_trade
                };
        }
        this.type = type;
        this.context = context;
    }

    @Override
    public final int[] getTitleIds() {
        switch (type) {
            case 0:
                return titles0;
            case 1:
                return titles1;
            default:
                return titles2;
        }
    }

    @Override
    public final int getColumnCount() {
        switch (type) {
            case 0:
                return 12;
            case 1:
                return 10;
            default:
                return 14;
        }
    }

    /**
     * Fills the first two entries of margins for one column: column 0 gets 20 and 16, the next
     * group (columns 1 to 2 for type 1, 1 to 3 otherwise) gets 16 and 0, and every later column
     * gets 0 and 16. Example: type 0, column 3 yields 16 and 0, while column 4 yields 0 and 16.
     */
    @Override
    public final void setMargins(int[] margins, int column) {
        if (type == 1) {
            if (column == 0) {
                margins[0] = 20;
                margins[1] = 16;

            } else if (column == 1 || column == 2) {
                margins[0] = 16;
                margins[1] = 0;

            } else {
                margins[0] = 0;
                margins[1] = 16;
            }
        } else if(type == 2){
            if (column == 0) {
                margins[0] = 20;
                margins[1] = 16;
            } else if (column == 1 || column == 2 || column == 3) {
                margins[0] = 16;
                margins[1] = 0;
            } else {
                margins[0] = 0;
                margins[1] = 16;
            }
        } else {
            if (column == 0) {
                margins[0] = 20;
                margins[1] = 16;

            } else if (column == 1 || column == 2 || column == 3) {
                margins[0] = 16;
                margins[1] = 0;

            } else {
                margins[0] = 0;
                margins[1] = 16;
            }
        }
    }

    @Override
    public String getTitle(int position) {
        // All branches read the list the constructor chose, so type only matters through that
        // list.
        switch (type) {
            case 0:
                return context.getResources().getString(columnTitleIds[position]);
            case 1:
                return context.getResources().getString(columnTitleIds[position]);
            default:
                return context.getResources().getString(columnTitleIds[position]);
        }
    }

    /**
     * Uses the same grouping as setMargins: columns 1 to 2 for type 1, or 1 to 3 for other types,
     * span 3; every other column, column 0 included, spans 5.
     */
    @Override
    public final int getColumnSpan(int column) {
        if (type == 1) {
            if (column == 1 || column == 2) {
                return 3;
            }
        } else if (type == 2) {
            if (column == 1 || column == 2 || column == 3) {
                return 3;
            }
        } else {
            if (column == 1 || column == 2 || column == 3) {
                return 3;
            }
        }
        return 5;
    }

    @Override
    public final boolean isColumnVisible(int column) {
        // Types 0 and 2 hide columns 8 and 9 in portrait and show them in landscape; in type 0
        // these are the commission and fee columns, in type 2 the second time and second price
        // columns. Type 1 defers to the base class.
        if (type == 2) {
            if ( DisplayUtils2.isLandscape(context) || (column != 8 && column != 9)) {
                return true;
            }
            return false;
        }
        if (type == 0) {
            if (DisplayUtils2.isLandscape(context) || (column != 8 && column != 9)) {
                return true;
            }
            return false;
        }
        return super.isColumnVisible(column);
    }

    @Override
    public final float getColumnWeight(int column) {
        // Indexes the weights array for the type; a column at or above getColumnCount throws
        // ArrayIndexOutOfBoundsException.
        switch (type) {
            case 0:
                return weights0[column];
            case 1:
                return weights1[column];
            default:
                return weights2[column];
        }
    }
}
