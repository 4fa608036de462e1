/*
 * Holds a single constant, DEFAULT_SLOT, equal to 0.
 */
package unnamed;

public abstract class ContextHolder {
    public static final int DEFAULT_SLOT = 0;
}
