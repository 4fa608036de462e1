/*
 * Routes a value-change callback to one of three actions on a ChatMessageSender, picked by the
 * kind fixed at construction. Kind 0 starts a background coroutine in the sender's view model
 * scope that receives the changed value, position and count. Kind 1 starts a background dialog
 * task in the same scope. Any other kind reschedules the sender's dialog loader on the main
 * handler.
 */
package unnamed;

public final class ActionDispatcher implements IndexedCallback {

    public final byte kind;
    public final ChatMessageSender sender;

    public ActionDispatcher(ChatMessageSender sender, byte kind) {
        this.kind = kind;
        this.sender = sender;
    }

    @Override
    public final void onValueChanged(Object value, int position, int count) {
        byte kind = this.kind;
        ChatMessageSender sender = this.sender;
        switch (kind) {
            case 0:
                CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(sender),
                        Dispatchers2.background, null, new CollectWork(sender, position, count, value, null), 2);
                return;
            case 1:
                CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(sender),
                        Dispatchers2.background, null, new ChatDialogTask(sender, null, (byte) 0), 2);
                return;
            default:
                MainHandler2 mainHandler = MainHandler2.getInstance();
                DelayedRunnable runnable = sender.loadDialogTask;
                // Removing first leaves only one pending run, so repeated changes within 2000 ms
                // push the load back instead of queuing several.
                mainHandler.handler.removeCallbacks(runnable);
                MainHandler2.getInstance().handler.postDelayed(runnable, 2000L);
                return;
        }
    }
}
