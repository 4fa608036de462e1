/*
 * Receives a position row's trade action together with its flags and confirmation choices.
 */
package unnamed;

/**
 * Takes a trade action for a position row: action is the position's action (buy or sell).
 */
public interface PositionActionHandler {
    void handleAction(Object record, int action, int flags, boolean confirm, boolean oneClick);
}
