/*
 * Holds attribute id arrays and index constants used to read styled attributes. ATTRS_A to ATTRS_F
 * are fixed id tables. STYLEABLE_PRICEVIEW and STYLEABLE_TRIANGLEVIEW refer to generated styleable
 * arrays, and each index constant names a position in one of them for TypedArray lookups.
 */
package unnamed;

import net.syronix.metatrader5.R;

public abstract class StyleableAttrs {
    /**
     * Each array is in ascending order, as obtainStyledAttributes expects of an attribute array.
     */
    public static final int[] ATTRS_A = { 16843173,  16843551,  16844359,  2130968627,  2130969333  };
    public static final int[] ATTRS_B = { 2130969196,  2130969197,  2130969198,  2130969199,  2130969200,  2130969201,  2130969202,  2130969203  };
    public static final int[] ATTRS_C = { 16844082,  16844083,  16844095,  16844143,  16844144,  2130969194,  2130969204,  2130969205,  2130969206,  2130970094  };
    public static final int[] ATTRS_D = { 2130969202,  2130969203,  2130969205  };
    public static final int[] ATTRS_E = { 16843165,  16843166,  16843169,  16843170,  16843171,  16843172,  16843265,  16843275,  16844048,  16844049,  16844050,  16844051  };
    public static final int[] ATTRS_F = { 16843173,  16844052  };

    /**
     * The PriceView attributes and their indexes in STYLEABLE_PRICEVIEW.
     */
    public static final int[] STYLEABLE_PRICEVIEW = R.styleable.PriceView;
    /**
     * These are indexes into STYLEABLE_PRICEVIEW, not attribute ids; pass them to getters of a
     * TypedArray obtained with that array.
     */
    public static final int PRICE = R.styleable.PriceView_price;
    public static final int DIGITS = R.styleable.PriceView_digits;
    public static final int TEXT_COLOR = R.styleable.PriceView_textColor;
    public static final int SMALL_TEXT_SIZE = R.styleable.PriceView_smallTextSize;
    public static final int NORMAL_TEXT_SIZE = R.styleable.PriceView_normalTextSize;
    public static final int LARGE_TEXT_SIZE = R.styleable.PriceView_largeTextSize;

    /**
     * The TriangleView attributes and their indexes in STYLEABLE_TRIANGLEVIEW.
     */
    public static final int[] STYLEABLE_TRIANGLEVIEW = R.styleable.TriangleView;
    /**
     * Indexes into STYLEABLE_TRIANGLEVIEW, valid only with a TypedArray obtained from it.
     */
    public static final int TRIANGLE_COLOR = R.styleable.TriangleView_triangleColor;
    public static final int TRIANGLE_SIZE = R.styleable.TriangleView_triangleSize;
}
