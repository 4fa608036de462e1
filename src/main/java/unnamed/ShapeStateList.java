/*
 * Keeps parallel arrays of state specs and CornerValue entries, filled by addState directly or by
 * parseItems from XML item tags. getValueForState returns the value of the earliest spec that
 * matches, then of one matching the wildcard set, and finally defaultValue. The first entry added,
 * or any with an empty spec, becomes the default.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;

import java.io.IOException;

import net.syronix.metatrader5.R;

import org.xmlpull.v1.XmlPullParserException;

// Состояния -> значения атрибута cornerSize для виджета в соответствующем состоянии.
public final class ShapeStateList {

    /**
     * Returned when no spec matches; set by the first addState and replaced by any later empty
     * spec.
     */
    public CornerValue defaultValue;
    public int size;
    public int[][] stateSpecs;
    public CornerValue[] values;

    public ShapeStateList() {
        // Starts with room for 10 entries; addState grows both arrays by 10 when they are full.
        this.stateSpecs = new int[10][];
        this.values = new CornerValue[10];
    }

    public static ShapeStateList createWithDefault(CornerValue defValue) {
        ShapeStateList list = new ShapeStateList();
        // An empty wildcard spec matches every state, and being the first entry it is also the
        // default.
        list.addState(StateSet.WILD_CARD, defValue);

        return list;
    }

    public final void addState(int[] iArr, CornerValue cornerSize) {
        if (size == 0 || iArr.length == 0) {
            this.defaultValue = cornerSize;
        }

        int i = size;
        int[][] iArr2 = this.stateSpecs;
        // Full: the 11th entry finds size 10 at capacity 10, so both arrays become 20 long with
        // the first 10 entries copied over.
        if (i >= iArr2.length) {
            CornerValue[] cornerSizeArr;

            int[][] iArr3;
            int i2 = i + 10;

            iArr3 = new int[i2][];
            System.arraycopy(iArr2, 0, iArr3, 0, i);
            this.stateSpecs = iArr3;

            cornerSizeArr = new CornerValue[i2];
            System.arraycopy(this.values, 0, cornerSizeArr, 0, i);
            this.values = cornerSizeArr;
        }

        int[][] stateSpecs = this.stateSpecs;
        int i3 = this.size;

        CornerValue[] values;

        stateSpecs[i3] = iArr;

        values = this.values;
        values[i3] = cornerSize;

        this.size = i3 + 1;
    }

    public final CornerValue getValueForState(int[] iArr) {
        int[][] stateSpecs = this.stateSpecs;

        int size = this.size;
        int i = 0;
        int i2 = 0;
        while (true) {
            // Earliest match in insertion order wins, so specific states must be added before
            // broad ones.
            if (i2 >= size) {
                i2 = -1;
                break;
            } else if (StateSet.stateSetMatches(stateSpecs[i2], iArr)) {
                break;
            } else {
                i2++;
            }
        }
        if (i2 < 0) {
            int[] iArr2 = StateSet.WILD_CARD;

            int[][] stateSpecs2 = this.stateSpecs;

            while (i < size) {
                if (StateSet.stateSetMatches(stateSpecs2[i], iArr2)) {
                    i2 = i;
                    break;
                }
                i++;
            }
        }

        return i2 < 0 ? this.defaultValue : this.values[i2];
    }

    public void parseItems(Context context, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        TypedArray typedArray;

        int depth = parser.getDepth();
        // Only direct children of the current element are read as items.
        int i = depth + 1;

        while (true) {
            int next = parser.next();
            if (next == XmlResourceParser.END_DOCUMENT) {
                return;
            }

            int depth2 = parser.getDepth();
            // An end tag above item level closes the enclosing element and ends parsing.
            if (depth2 < i && next == XmlResourceParser.END_TAG) {
                return;
            }

            if (next != XmlResourceParser.START_TAG || depth2 > i || !parser.getName().equals("item")) {
                continue;
            }

            typedArray = theme == null
                    ? context.getResources().obtainAttributes(attrs, StyleableAttrs2.styleableAttrs59)
                    : theme.obtainStyledAttributes(attrs, StyleableAttrs2.styleableAttrs59, 0, 0);

            CornerValue resolvedCornerSize = ShapeAttrUtils.readCornerValue(typedArray, 5, new FixedCornerValue(0.0f));

            // Recycled before the next item; the corner value has already been read out of it.
            typedArray.recycle();

            int attributeCount = attrs.getAttributeCount();
            int[] iArr = new int[attributeCount];

            int stateCount = 0;
            for (int i2 = 0; i2 < attributeCount; i2++) {
                int attributeNameResource = attrs.getAttributeNameResource(i2);
                // Every attribute other than cornerSize counts as a state: true keeps its id
                // positive, while false stores it negated so the state must be absent, e.g. a
                // pressed attribute set to false gives -id.
                if (attributeNameResource != R.attr.cornerSize) {
                    int i3 = stateCount + 1;

                    iArr[stateCount] = attrs.getAttributeBooleanValue(i2, false)
                            ? attributeNameResource
                            : -attributeNameResource;

                    stateCount = i3;
                }
            }

            // Trimmed to the states actually collected; an item with only cornerSize gives an
            // empty spec, which becomes the default.
            addState(StateSet.trimStateSet(iArr, stateCount), resolvedCornerSize);
        }
    }
}
