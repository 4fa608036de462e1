/*
 * One method serves every outcome, so the StatusMessage alone carries what happened.
 */
package unnamed;

/**
 * Told of a list load's result (StatusMessage): the dialogs repository's loads (ChatListLoader,
 * DialogCallbackAdapter) report through it.
 */
public interface Callback3 {
    void onResult(StatusMessage message);
}
