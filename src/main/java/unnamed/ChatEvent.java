/*
 * Built through create, which sets both fields; value is a plain Object, so what it holds depends
 * on type alone.
 */
package unnamed;

/**
 * A one-off event of a chat screen's view model for its fragment: the type says what happened
 * (e.g. 2 dialog updated, 3 refresh, 5 banned from the dialog, 11 message sent) and value carries
 * its data (a flag, a name, an error code or an id).
 */
public final class ChatEvent {
    public int type;
    public Object value;

    public static ChatEvent create(int type, Object value) {
        ChatEvent event = new ChatEvent();
        event.type = type;
        event.value = value;
        return event;
    }
}
