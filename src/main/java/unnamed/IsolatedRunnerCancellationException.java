/*
 * A cancellation exception with a fixed message that keeps a reference to the runner whose
 * cancellation it reports.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class IsolatedRunnerCancellationException extends CancellationException {
    public final ComponentBridge runner;

    public IsolatedRunnerCancellationException(ComponentBridge runner) {
        super("Cancelled isolated runner");
        this.runner = runner;
    }
}
