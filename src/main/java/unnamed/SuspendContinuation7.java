/*
 * Continuation that stores the resumed result and calls CameraDeviceMonitor.handleSuspend again
 * with itself. The top bit of label is set before that call on each resumption.
 */
package unnamed;

public final class SuspendContinuation7 extends AbstractContinuation {
    public Object result;
    public ResultSource continuation;
    public String key;
    public int label;
    public final CameraDeviceMonitor owner;

    public SuspendContinuation7(CameraDeviceMonitor deviceConfiguration, AbstractContinuation suspendLambda) {
        super(suspendLambda);
        owner = deviceConfiguration;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;

        return owner.handleSuspend(null, this);
    }
}
