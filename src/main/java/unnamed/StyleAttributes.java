/*
 * Base for attribute sets that carry a resource id, a resource type, a name, flags and an extras
 * map. Subclasses supply inflation from XML attributes and a fresh copy, while copyFrom moves all
 * five fields into this instance.
 */
package unnamed;

import net.syronix.metatrader5.R;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.HashSet;

public abstract class StyleAttributes {

    /**
     * The PriceView attributes, in the order of their indexes: digits, largeTextSize,
     * normalTextSize, price, smallTextSize, textColor.
     */
    public static final int[] PRICE_VIEW = R.styleable.PriceView;

    public int resourceId = -1;
    public int resourceType = -1;
    public String name = null;

    public byte flags;

    public HashMap extras;

    public void writeExtras(HashMap extras) {
        throw null;
    }

    public void readExtras(HashMap extras) {
    }

    public void collectIds(HashSet ids) {
    }

    /**
     * A Float is unboxed directly and any other Number goes through its string form, so Integer 3
     * becomes "3" and then 3.0f; null throws.
     */
    public static float toFloat(Number number) {
        if (number instanceof Float) {
            return (Float) number;
        }
        return Float.parseFloat(number.toString());
    }

    public final StyleAttributes copyFrom(StyleAttributes source) {
        this.resourceId = source.resourceId;
        this.resourceType = source.resourceType;
        this.name = source.name;
        this.flags = source.flags;
        // The extras map is shared, not copied, so later changes made through either object show
        // in both.
        this.extras = source.extras;
        return this;
    }

    public abstract void inflateAttributes(Context context, AttributeSet attrs);
    public abstract StyleAttributes createCopy();
}
