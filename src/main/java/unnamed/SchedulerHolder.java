/*
 * Holds a shared default CancelCallback, EmitFunctionReference.INSTANCE, after checking when the
 * class loads that it takes three arguments.
 */
package unnamed;

public abstract class SchedulerHolder {
    public static final CancelCallback DEFAULT_SCHEDULER;

    static {
        CancelCallback defaultScheduler = EmitFunctionReference.INSTANCE;
        FunctionArity.check(3, defaultScheduler);
        CancelCallback adapter = defaultScheduler;

        DEFAULT_SCHEDULER = adapter;
    }
}
