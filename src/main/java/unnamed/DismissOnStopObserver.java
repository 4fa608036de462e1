/*
 * Ties a dialog to a lifecycle. On the first ON_STOP it closes the dialog, initializes the
 * presenter and unregisters from the presenter's lifecycleRegistry.
 */
package unnamed;

import android.app.Dialog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Dismisses the dialog when the lifecycle reaches ON_STOP, then calls the presenter
 * and stops observing.
 * Kind 0 dismisses unconditionally, other kinds only when the dialog is showing.
 */
public final class DismissOnStopObserver implements LifecycleEventObserver {

    public final byte kind;
    public final Dialog dialog;
    public final FragmentViewModelOwner presenter;

    public DismissOnStopObserver(Dialog dialog, FragmentViewModelOwner presenter, byte kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.presenter = presenter;
    }

    @Override
    public final void onStateChanged(
            final LifecycleOwner source, final Lifecycle.Event event) {

        // Every event other than ON_STOP is ignored. A null dialog is skipped, but the presenter
        // is still initialized.
        switch (kind) {
            case 0: {
                if (event == Lifecycle.Event.ON_STOP) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    presenter.initialize();
                    // Removal goes through the presenter's registry, not source, so the observer
                    // must have been added to that registry to stop receiving events.
                    presenter.lifecycleRegistry.removeObserver(this);
                }
                break;
            }

            default: {
                if (event == Lifecycle.Event.ON_STOP) {
                    // The isShowing check skips dismiss for a dialog that is already hidden.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    presenter.initialize();
                    presenter.lifecycleRegistry.removeObserver(this);
                }
            }
        }
    }
}
