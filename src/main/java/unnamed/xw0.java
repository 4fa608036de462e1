/*
 * Holds values read from XML attributes. b loads them from a styled-attributes array, translating
 * each index through n to a case number. a copies part of another instance's values.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;

public final class xw0 {
    /**
     * Maps styleable index to case number; for example, index 3 maps to case 1, so its float goes
     * to h. Unmapped indices give 0 and match no case.
     */
    public final static SparseIntArray n = new SparseIntArray();
    public boolean a;
    public int b;
    public int c;
    public String d_2;
    public int e;
    public int f;
    public float g;
    public float h;
    public float i;
    public int j;
    public String k;
    public int l;
    public int m;

    static {
        n.append(3, 1);
        n.append(5, 2);
        n.append(9, 3);
        n.append(2, 4);
        n.append(1, 5);
        n.append(0, 6);
        n.append(4, 7);
        n.append(8, 8);
        n.append(7, 9);
        n.append(6, 10);
    }

    /**
     * Copies a, b, d_2, e, f, h and g only; c, i, j, k, l and m keep their current values.
     */
    public final void a(xw0 other) {
        this.a = other.a;
        this.b = other.b;
        this.d_2 = other.d_2;
        this.e = other.e;
        this.f = other.f;
        this.h = other.h;
        this.g = other.g;
    }

    public final void b(Context context, AttributeSet attributes) {
        TypedArray typedArray = context.obtainStyledAttributes(attributes, zr3.r);
        // a becomes true whenever b runs, even if the array holds no attributes.
        this.a = true;
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i = i + 1) {
            int index = typedArray.getIndex(i);
            switch (n.get(index)) {
                case 1:
                    this.h = typedArray.getFloat(index, this.h);
                    break;
                case 2:
                    this.e = typedArray.getInt(index, this.e);
                    break;
                case 3:
                    // Type 3 is a string value and is kept as is; otherwise the integer indexes
                    // gz1.e, and an out-of-range value throws.
                    if (typedArray.peekValue(index).type == 3) {
                        this.d_2 = typedArray.getString(index);
                    } else {
                        this.d_2 = gz1.e[typedArray.getInteger(index, 0)];
                    }
                    break;
                case 4:
                    this.f = typedArray.getInt(index, 0);
                    break;
                case 5:
                    this.b = androidx.constraintlayout.widget.d.l(typedArray, index, this.b);
                    break;
                case 6:
                    this.c = typedArray.getInteger(index, this.c);
                    break;
                case 7:
                    this.g = typedArray.getFloat(index, this.g);
                    break;
                case 8:
                    this.j = typedArray.getInteger(index, this.j);
                    break;
                case 9:
                    this.i = typedArray.getFloat(index, this.i);
                    break;
                case 10:
                    int type = typedArray.peekValue(index).type;
                    // A reference (type 1) stores its id in m, and l becomes -2 only when the id
                    // is found.
                    if (type == 1) {
                        this.m = typedArray.getResourceId(index, -1);
                        if (this.m != -1) {
                            this.l = -2;
                        }
                    } else if (type == 3) {
                        this.k = typedArray.getString(index);
                        // A slash after the first character, as in "a/b", is treated as a resource
                        // name, and l becomes -2. A string with no slash, or a leading one, keeps
                        // k and sets l to -1.
                        if (this.k.indexOf("/") > 0) {
                            this.m = typedArray.getResourceId(index, -1);
                            this.l = -2;
                        } else {
                            this.l = -1;
                        }
                    } else {
                        // The fallback here is m, not l.
                        this.l = typedArray.getInteger(index, this.m);
                    }
                    break;
            }
        }
        // Recycling returns the array for reuse, so it must come after every read.
        typedArray.recycle();
    }
}
