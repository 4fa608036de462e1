/*
 * Adds no behaviour: the constructor only fixes the delegate kind at 28 for the given provider.
 */
package unnamed;

/**
 * What the chat screens hand their message rows for the links in a message: the activity's
 * browser opener (the delegate of kind 28 over the activity's provider, as the activity's own
 * dispatcher), one for each screen.
 */
public final class ChatStateHolder extends TypedDelegate {
    public ChatStateHolder(ActivityProvider provider) {
        super(provider, (byte) 28);
    }
}
