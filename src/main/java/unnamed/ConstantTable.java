package unnamed;

// A utility class used to store constant values.
public abstract class ConstantTable {
    public static final int DEFAULT = 0;
    /**
     * Entries are not in ascending order.
     */
    public static final int[] CODES = {13, 15, 14};
}
