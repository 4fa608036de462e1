/*
 * A click listener that, on each click, starts a HostViewModelTask for the owner's view model. The
 * task runs in that view model's scope through ThreadSafeProvider.provideWeekAreaCalendarStyle.
 */
package unnamed;

import android.view.View;

public final class ClickHandler3 implements View.OnClickListener {
    public final ViewModelHost owner;
    public final byte kind;

    public ClickHandler3(ViewModelHost owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        HostViewModel viewModel;
        // Kind 0 builds the task with variant 1, and every other kind uses variant 0.
        switch (this.kind) {
            default:
                viewModel = this.owner.viewModel;
                ThreadSafeProvider.provideWeekAreaCalendarStyle(ViewModelScopes.getViewModelScope(viewModel), null, null, new HostViewModelTask(viewModel, null, (byte) 0), 3);
                return;
            case 0:
                viewModel = this.owner.viewModel;
                ThreadSafeProvider.provideWeekAreaCalendarStyle(ViewModelScopes.getViewModelScope(viewModel), null, null, new HostViewModelTask(viewModel, null, (byte) 1), 3);
        }
    }
}
