/*
 * Continuation for LogFileWatcher.switchLog. On resume it stores the value, marks label as resumed
 * and re-enters switchLog, passing itself as the continuation.
 */
package unnamed;

public final class SuspendContinuation3 extends AbstractContinuation {
    public Object result;
    public int label;
    public final LogFileWatcher owner;

    public SuspendContinuation3(LogFileWatcher logFileWatcher, AbstractContinuation completion) {
        super(completion);
        this.owner = logFileWatcher;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.owner.switchLog(null, this);
    }
}
