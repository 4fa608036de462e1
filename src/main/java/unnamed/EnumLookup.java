/*
 * Uses the code as an index into getEnumConstants, which lists the constants in declaration order.
 */
package unnamed;

/**
 * Maps the terminal's integer codes to enums whose constants are declared in code order (code 0 is
 * the first constant).
 */
public final class EnumLookup {
    private EnumLookup() {
    }

    /**
     * The constant of type whose ordinal is value, or null for a code the enum does not know.
     */
    public static <E extends Enum<E>> E byValue(int value, Class<E> type) {
        E[] constants = type.getEnumConstants();
        // For an enum with three constants, 2 gives the last constant, and 3 or -1 gives null.
        return value >= 0 && value < constants.length ? constants[value] : null;
    }
}
