/*
 * Holds one shared zero-length int array for callers to reuse.
 */
package unnamed;

public abstract class IntArrays {
    public static final int[] EMPTY_ARRAY;
    
    static {
        EMPTY_ARRAY = new int[0];
    }
}
