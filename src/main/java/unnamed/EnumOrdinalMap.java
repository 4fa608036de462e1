/*
 * Builds, once when the class loads, an int table sized by ArrayUtils.ordinals(12) that maps
 * positions 0 to 11 onto the numbers 1 to 12, each number used exactly once. Each store sits in
 * its own try block that catches NoSuchFieldError, so such an error skips only that entry and
 * leaves it 0.
 */
package unnamed;

public abstract class EnumOrdinalMap
{
    public static final int[] ordinalMapping;
    
    static {
        final int[] mapping = new int[ArrayUtils.ordinals(12).length];
        try {
            mapping[0] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            mapping[1] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            mapping[2] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
        // The order jumps here: indices 5 to 7 receive 4 to 6, and only then do indices 3 and 4
        // receive 7 and 8. The table is therefore a permutation, not index plus one.
        try {
            mapping[5] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError4) {}
        try {
            mapping[6] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError5) {}
        try {
            mapping[7] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError6) {}
        try {
            mapping[3] = 7;
        }
        catch (NoSuchFieldError noSuchFieldError7) {}
        try {
            mapping[4] = 8;
        }
        catch (NoSuchFieldError noSuchFieldError8) {}
        try {
            mapping[8] = 9;
        }
        catch (NoSuchFieldError noSuchFieldError9) {}
        // Indices 9 to 11 are filled in reverse, so 11 gets 10, 10 gets 11 and 9 gets 12.
        try {
            mapping[11] = 10;
        }
        catch (NoSuchFieldError noSuchFieldError10) {}
        try {
            mapping[10] = 11;
        }
        catch (NoSuchFieldError noSuchFieldError11) {}
        try {
            mapping[9] = 12;
        }
        catch (NoSuchFieldError noSuchFieldError12) {}
        ordinalMapping = mapping;
    }
}
