/*
 * Adapts a CallableSource into an AbstractTask whose compute step returns the callable's result
 * cast to a String.
 */
package unnamed;

public final class CallableBackedValue extends AbstractTask {
    public final CallableSource callable;

    public CallableBackedValue(CallableSource callableSource) {
        super(false, null, null);
        this.callable = callableSource;
    }

    @Override // unnamed.AbstractTask
    public final String compute() {
        try {
            return (String) this.callable.call();
        } catch (Exception e) {
            Logger3.report(e);
            return null;
        }
    }
}
