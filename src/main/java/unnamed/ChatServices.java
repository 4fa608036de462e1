package unnamed;

/**
 * The chat web services of a chat dialogs screen, a field that its screens leave unset; no member
 * of it is called.
 */
public final class ChatServices {
}
