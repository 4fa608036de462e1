/*
 * Sizes hash maps so that a known number of entries fits under a 0.75 load factor.
 */
package unnamed;

/**
 * Map helpers.
 */
public abstract class gr2 {
    /**
     * Initial capacity of a hash map that must hold expectedSize entries without rehashing.
     */
    public static int b(int expectedSize) {
        // Negative sizes are passed back unchanged.
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            // For 12 entries: 12 / 0.75 + 1 = 17.
            return (int) ((expectedSize / 0.75f) + 1.0f);
        }
        return Integer.MAX_VALUE;
    }
}
