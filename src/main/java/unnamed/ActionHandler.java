/*
 * Contract for a component set up with a context, executor and dispatcher, then released against
 * that dispatcher.
 */
package unnamed;

import android.content.Context;

public interface ActionHandler {
    public void initialize(Context context, SwitchingExecutor switchingExecutor, ConsumerDispatcher consumerDispatcher);

    public void dispose(ConsumerDispatcher consumerDispatcher);
}
