/*
 * A row is either unmarked or marked as the picked dialog, never both.
 */
package unnamed;

/**
 * How a row of the chat dialogs list is marked: not at all, or as the dialog the user picked
 * (the one whose messages are open beside the list).
 */
public enum SelectionMode {
    NONE,
    USER
}
