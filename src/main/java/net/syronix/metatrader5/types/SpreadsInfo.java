/*
 * Holds one spread entry: two leg strings, a margin type code and a margin value kept as a string.
 * The constructor stores the type unchecked, so it is not limited to the MARGIN_TYPE_ values.
 */
package net.syronix.metatrader5.types;

public class SpreadsInfo {
    public static final int MARGIN_TYPE_VALUE = 0;
    public static final int MARGIN_TYPE_MAXIMAL = 1;
    public static final int MARGIN_TYPE_CME_INTER = 2;
    public static final int MARGIN_TYPE_CME_INTRA = 3;

    public final String legs_a;
    public final String legs_b;
    public final int margin_type;
    public final String margin;

    public SpreadsInfo(String a, String b, int type, String margin) {
        legs_a = a;
        legs_b = b;
        margin_type = type;
        this.margin = margin;
    }
}
