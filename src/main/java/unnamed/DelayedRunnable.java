/*
 * Each run first reads the current dialog on the posting thread. It then launches a coroutine in
 * the sender's view model scope that emits the refresh, so a pending emission is cancelled when
 * that view model is cleared.
 */
package unnamed;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * The chat composer's dialog reload (ChatMessageSender.loadDialogTask), posted on the main
 * handler after dialog changes (ActionDispatcher debounces it by 2 s): the current dialog is read
 * again from the engine and the screen is told to refresh (event type 3).
 */
public final class DelayedRunnable implements Runnable {
    public final ChatMessageSender sender;

    public DelayedRunnable(ChatMessageSender sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        // The result is dropped; only the call's effect is needed before the refresh goes out.
        sender.currentDialog();
        // emitRefresh suspends, so it is called inside the coroutine with its continuation passed
        // on explicitly. EmptyCoroutineContext adds nothing to the scope's own context.
        BuildersKt.launch(ViewModelKt.getViewModelScope(sender), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> sender.emitRefresh((Continuation) continuation));
    }
}
