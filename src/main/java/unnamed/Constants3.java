/*
 * Holds two int constants, both set to zero.
 */
package unnamed;

public abstract class Constants3 {

    public static final int DEFAULT_A = 0;

    public static final int DEFAULT_B = 0;
}
