/*
 * Unlike EnumLookup, falls back to the first constant instead of returning null.
 */
package unnamed;

/**
 * Enum constants by stored ordinal.
 */
public final class EnumUtils {

    private EnumUtils() {
    }

    /**
     * The constant of the given ordinal; an ordinal out of range gives the first constant.
     */
    public static <E extends Enum<E>> E fromOrdinal(int ordinal, Class<E> type) {
        final E[] values = type.getEnumConstants();
        // For an enum with three constants, 5 or -1 gives the first constant. The enum must
        // declare at least one constant.
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : values[0];
    }
}
