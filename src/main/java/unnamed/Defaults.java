/*
 * Holds one shared int constant whose value is zero.
 */
package unnamed;

public abstract class Defaults {
    public static final int ZERO = 0;
}
