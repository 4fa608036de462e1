/*
 * Dispatches on the kind fixed at construction. Only kind 6 exists: it reads the binding's current
 * view model at click time and calls sendMessage on it.
 */
package unnamed;

import android.view.View;

/**
 * A click listener of a generated layout binding. kind picks the branch, and target must be the
 * binding that branch casts to. Kind 6: the send button of ChatBinding, which sends the draft of
 * the bound view model.
 */
public final class ClickDispatcher3 implements View.OnClickListener {
    public final byte kind;
    public final Object target;

    public ClickDispatcher3(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 6: {
                ChatAttachmentsViewModel viewModel = ((ChatBinding) target).viewModel;
                // Nothing is sent before a view model is bound.
                if (viewModel != null) {
                    viewModel.sendMessage();
                }
                return;
            }
            default:
                // Any other kind fails only when the view is tapped, not when the listener is
                // built.
                throw new IllegalStateException("No click branch of kind " + kind);
        }
    }
}
