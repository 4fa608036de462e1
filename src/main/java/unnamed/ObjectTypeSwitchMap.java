/*
 * Lookup table from PropertyType ordinal to a small case number, for use by switches over
 * PropertyType.
 */
package unnamed;

public abstract class ObjectTypeSwitchMap {

    public static final int[] $SwitchMap$unnamed$PropertyType;

    static {
        // The array has one slot per constant. Ordinals not assigned below, such as 6, stay 0. For
        // example, ordinal 12 maps to 3 and ordinal 9 maps to 5.
        int[] iArr = new int[PropertyType.values().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[12] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[2] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[9] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[3] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[4] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[8] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[5] = 9;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[7] = 10;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[10] = 11;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[11] = 12;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[13] = 13;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$unnamed$PropertyType = iArr;
    }
}
