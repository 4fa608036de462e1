/*
 * Holds two executor objects, created once at class load with mode bytes 2 and 6.
 */
package unnamed;

public abstract class SharedInstances {
    public static final ThreadExecutor primary = new ThreadExecutor((byte) 2);
    public static final ExecutorProvider secondary = new ExecutorProvider((byte) 6);
}
