/*
 * Holds one shared int constant whose value is zero.
 */
package unnamed;

public abstract class Constants2 {

    public static final int DEFAULT_VALUE = 0;
}
