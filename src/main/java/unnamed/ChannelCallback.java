/*
 * Passes ban-change outcomes to an ActionCallback3 by posting onResult to the manager's main
 * handler, so the callback runs on that handler's thread.
 */
package unnamed;

import net.syronix.channels.ChatManager;

/**
 * Hands the engine's answer to a ban change on to the callback on the main thread. A failure is
 * told as false.
 */
public final class ChannelCallback implements BanCallback {
    public final ChatManager manager;
    public final ActionCallback3 callback;

    public ChannelCallback(ChatManager manager, ActionCallback3 callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(boolean changed) {
        this.manager.mainHandler.post(() -> this.callback.onResult(changed));
    }

    @Override
    public final void onError(Exception error) {
        // The exception is dropped, so the callback cannot tell a failure from a change that did
        // not happen.
        this.manager.mainHandler.post(() -> this.callback.onResult(Boolean.FALSE));
    }
}
