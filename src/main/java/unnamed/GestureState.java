/*
 * Six gesture states: NONE, CANDIDATE, PENDING, PASS, DRAG and SWALLOW, with ordinals in this
 * order.
 */
package unnamed;

public enum GestureState {
    NONE,
    CANDIDATE,
    PENDING,
    PASS,
    DRAG,
    SWALLOW;
}
