/*
 * Holds two flag constants, each set to 0, so combining them adds no bits.
 */
package unnamed;

public abstract class ViewFlags {
    public static final int DEFAULT_FLAGS = 0;
    public static final int EXTRA_FLAGS = 0;
}
