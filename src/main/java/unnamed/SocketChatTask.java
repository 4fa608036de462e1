/*
 * Runs one kind of chat engine command, chosen by the kind byte, and reports results through a
 * Handler on the main Looper. handledType returns the command class that handle casts its argument
 * to, so both switches must agree. Kind 0 mutes a dialog, kind 2 loads friends, and every other
 * kind searches. Muting and searching post success or failure runnables to the main thread, while
 * the friends branch publishes directly from the calling thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.Publisher;
import net.syronix.channels.SocketChatEngine;

public final class SocketChatTask extends MessageHandler {
    public final byte kind;
    public final SocketChatEngine engine;
    public final Handler handler;

    public SocketChatTask(SocketChatEngine socketChatEngine, byte kind) {
        this.kind = kind;
        this.engine = socketChatEngine;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final Class handledType() {
        // Kind 1 and any other unlisted value fall to default and are treated as search commands.
        switch (this.kind) {
            case 0:
                return TimedSession.class;
            case 2:
                return GetFriendsCommand.class;
            default:
                return SearchFriendsCommand.class;
        }
    }

    @Override
    public final void handle(BaseCacheKey baseCacheKey) {
        byte kind = this.kind;
        SocketChatEngine socketChatEngine = this.engine;
        Handler handler = this.handler;
        switch (kind) {
            case 0:
                TimedSession timedSession = (TimedSession) baseCacheKey;
                timedSession.getClass();
                // The value in timeoutMillis is used as the dialog id, as the error message below
                // also shows.
                long dialogId = timedSession.timeoutMillis;
                boolean muted;
                try {
                    // An exception from the native call posts a failure with kind 0; a false
                    // result posts a failure with kind 1, built from the dialog id.
                    muted = socketChatEngine.nativeDialogMute(dialogId, timedSession.keepAlive);
                } catch (Exception e) {
                    handler.post(new SessionFailureTask(timedSession, e, (byte) 0));
                    return;
                }
                if (muted) {
                    ChatDialog dialog = socketChatEngine.dialogById(dialogId);
                    // After a successful mute, the dialog is looked up and posted to the main
                    // thread together with the session.
                    handler.post(new TaskRunnable(timedSession, dialog, (byte) 22));
                } else {
                    Exception failure = new Exception(Errors.format(dialogId, "Can't mute dialog with ID: "));
                    handler.post(new SessionFailureTask(timedSession, failure, (byte) 1));
                }
                return;
            case 2:
                // The friends list goes to the list view the command names, as chat event 19.
                GetFriendsCommand getFriendsCommand = (GetFriendsCommand) baseCacheKey;
                ArrayList friends = new ArrayList();
                socketChatEngine.nativeGetFriends(friends);
                Publisher.publish(1020, 19, getFriendsCommand.viewId, friends);
                return;
            default:
                SearchFriendsCommand searchFriendsCommand = (SearchFriendsCommand) baseCacheKey;
                searchFriendsCommand.getClass();
                ArrayList arrayList = new ArrayList();
                Callback2 callback2 = searchFriendsCommand.callback;
                try {
                    socketChatEngine.nativeSearch(searchFriendsCommand.keyword, arrayList);
                    handler.post(new CallbackRunnable(callback2, arrayList, (byte) 28));
                    return;
                } catch (Exception e) {
                    handler.post(new CallbackRunnable(callback2, e, (byte) 29));
                    return;
                }
        }
    }
}
