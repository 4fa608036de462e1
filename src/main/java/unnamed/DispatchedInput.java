/*
 * Base for inputs that a dispatcher holds. cancel removes the input from its dispatcher unless it
 * is detached. If the controller is running this input in mode -1, cancel also resets the
 * controller and runs the onCancelled of the pending or looked-up entry, or else the host's
 * fallback action. It then sets the controller state to idle.
 */
package unnamed;

public abstract class DispatchedInput {
    public NotificationBuilderHolder dispatcher;
    public boolean detached;

    /**
     * Empty here, so a subclass that does not override it ignores the result.
     */
    public void onFinished(boolean result) {
    }

    /**
     * Cancels this input. With no dispatcher set it fails with an error; otherwise detached is
     * always false when it returns.
     */
    public final void cancel() {
        NotificationBuilderHolder dispatcher = this.dispatcher;
        if (dispatcher != null) {
            DispatchedInput fragment = this;
            // A detached input is not removed from the dispatcher a second time.
            if (!detached) {
                dispatcher.remove(fragment, null);
            }
            DispatchController controller = (DispatchController) dispatcher.controller;
            DispatcherHost host = (DispatcherHost) dispatcher.host;
            // Если этот ввод активен — сбросить контроллер и вызвать отложенный обработчик или запасное действие.
            if (fragment.equals(controller.currentInput) && -1 == controller.currentMode) {
                CallbackEntry entry = controller.pendingEntry;
                if (entry == null) {
                    // With no pending entry, the controller is asked for the entry of mode -1, the
                    // same mode tested above.
                    entry = controller.findEntry(-1);
                }
                // The controller is cleared before the callback or fallback runs, and is set idle
                // after it.
                controller.pendingEntry = null;
                controller.currentMode = 0;
                controller.currentInput = null;
                if (entry == null) {
                    ((FallbackAction) host.fallback).action.run();
                } else {
                    entry.callback.onCancelled();
                }
                controller.state.update(null, IdleState.INSTANCE);
            }
            detached = false;
            return;
        }
        Checks.fail("This input is not added to any dispatcher.");
    }
}
