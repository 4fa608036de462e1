/*
 * Keeps one shared Executor3 in a volatile static field, so a write is visible to other threads.
 */
package unnamed;

public final class ExecutorHolder {

    public static volatile Executor3 executor;

    public static final int NONE = 0;
}
