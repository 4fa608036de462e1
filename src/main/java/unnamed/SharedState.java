/*
 * Static flag, counter and lock object shared across the process, with NONE as a zero constant.
 */
package unnamed;

public abstract class SharedState {
    public static boolean initialized;
    public static int counter;
    public static final int NONE = 0;
    public static final Object LOCK = new Object();
}
