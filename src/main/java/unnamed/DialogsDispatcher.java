/*
 * When run, asks a chat dialogs screen's view model to refresh, passing false.
 */
package unnamed;

/**
 * A task of a chat dialogs screen; the kind picks it. 13: run when the screen's window has the
 * focus again (WindowFocusPoster): the dialogs are read again.
 */
public final class DialogsDispatcher implements Runnable {
    public final ChatDialogsBaseFragment fragment;
    public final byte kind;

    public DialogsDispatcher(ChatDialogsBaseFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        Publisher2 viewModel = fragment.viewModel;
        // A null view model makes run do nothing.
        if (viewModel != null) {
            viewModel.refresh(false);
        }
    }
}
