/*
 * Holds one int constant, DEFAULT_VALUE, set to zero at class load.
 */
package unnamed;

public abstract class Constants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Constants.class.getClassLoader();
    }
}
