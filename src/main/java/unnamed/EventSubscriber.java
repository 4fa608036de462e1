/*
 * Routes two callback interfaces to the owner by kind: onValueChanged serves kinds 7 and 8, and
 * onEvent serves the trade controller's kinds, starting a PositionSyncCoroutine in the
 * controller's scope for kinds 0, 1, 2 and 5 and scheduling an update for the rest.
 */
package unnamed;

import net.syronix.channels.ChatManager;

/**
 * Subscribes its owner to Publisher events; the kind picks the owner's reaction.
 * Kind 7: the chat manager passes a changed app language on to the chat engine.
 * Kinds 0 to 5: the trade dialog's controller (TradeController) follows the terminal: a market
 * (0), account (2) or terminal (5) change refreshes the trade permission and the offered actions,
 * a quote (1) refreshes the dialog's prices, and an order (3) or position (4) change rebuilds the
 * offered actions.
 */
public final class EventSubscriber implements IndexedCallback, net.syronix.ui.EventListener {
    public final Object owner;
    public final byte kind;

    public EventSubscriber(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onValueChanged(Object item, int first, int second) {
        // Kinds other than 7 and 8 ignore value changes.
        switch (this.kind) {
            case 7:
                ((ChatManager) this.owner).applyLocale();
                break;
            case 8:
                // A chat file row: a download of some file moved on (event 1020 kind 17).
                if (first == 17) {
                    // Rebinds the row with the attachment it already holds, so its download state
                    // is drawn again.
                    AttachmentViewHolder2 holder = (AttachmentViewHolder2) this.owner;
                    holder.update(holder.attachment);
                }
                break;
        }
    }

    @Override
    public final void onEvent(int arg1, int arg2, Object obj) {
        // The owner is cast before the switch, so every kind that receives onEvent calls must own
        // a TradeController, or the cast throws ClassCastException.
        TradeController controller = (TradeController) this.owner;
        switch (this.kind) {
            case 0:
            case 5:
                // Kinds 0 and 5 share this branch and the same coroutine variant; each event
                // starts a new coroutine.
                CoroutineBuilders.createCoroutineDefault(controller.scope, null, null, new PositionSyncCoroutine(controller, null, (byte) 0), 3);
                break;
            case 1:
                CoroutineBuilders.createCoroutineDefault(controller.scope, null, null, new PositionSyncCoroutine(controller, null, (byte) 3), 3);
                break;
            case 2:
                CoroutineBuilders.createCoroutineDefault(controller.scope, null, null, new PositionSyncCoroutine(controller, null, (byte) 1), 3);
                break;
            default:
                // Covers kinds 3 and 4 and any other kind.
                controller.scheduleUpdate();
                break;
        }
    }
}
