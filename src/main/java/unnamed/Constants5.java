/*
 * Declares one int constant, NONE, set to zero in a static initializer.
 */
package unnamed;

public abstract class Constants5 {
    public static final int NONE;

    static {
        NONE = 0;
    }
}
