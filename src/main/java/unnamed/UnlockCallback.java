/*
 * A Runnable that carries an owner, a target, a kind byte and a flag, and on run does the work its
 * kind selects. Only kind 16 has work; any other kind returns without effect.
 */
package unnamed;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatManager;
import net.syronix.channels.Publisher;

/**
 * A task run later for its owner; the kind picks what it does.
 * Kind 16: the chat manager joins the dialog (subscribes to the channel or group) on the chat
 * worker's thread, and the screens get event 23 with result 1 on success, 0 on failure, and the
 * dialog's id.
 */
public final class UnlockCallback implements Runnable {
    public final Object owner;
    public final Object target;
    public final byte kind;
    public final boolean flag;

    public UnlockCallback(Object owner, Object target, byte kind, boolean flag) {
        this.owner = owner;
        this.target = target;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 16:
                ChatManager manager = (ChatManager) this.owner;
                ChatDialog dialog = (ChatDialog) this.target;
                boolean joined = manager.engine.nativeDialogJoin(dialog.id);
                // The dialog id travels boxed as the event's object, so listeners read it as a
                // Long, while the join outcome rides in the integer result.
                Publisher.publish(1020, 23, joined ? 1 : 0, Long.valueOf(dialog.id));
                break;
        }
    }
}
