/*
 * Wraps one final reference of any type.
 */
package unnamed;

/**
 * One entry of a chat's media list: the item (value) a click on its row hands to the list's
 * listener (ViewActionHandler kind 23).
 */
public final class ChatMediaItem {
    public final Object value;

    public ChatMediaItem(Object value) {
        this.value = value;
    }
}
