/*
 * Three replay commands; declaration order fixes their ordinals at 0, 1 and 2.
 */
package unnamed;

public enum ReplayAction {
    START,
    STOP,
    STOP_AND_RESET_REPLAY_CACHE
}
