package unnamed;

import net.syronix.channels.ChatManager;

/**
 * Subscribes its owner to Publisher events; the kind picks the owner's reaction.
 * Kind 7: the chat manager passes a changed app language on to the chat engine.
 */
public final class EventSubscriber implements IndexedCallback {
    public final Object owner;
    public final byte kind;

    public EventSubscriber(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onValueChanged(Object item, int first, int second) {
        switch (this.kind) {
            case 7:
                ((ChatManager) this.owner).applyLocale();
                break;
        }
    }
}
