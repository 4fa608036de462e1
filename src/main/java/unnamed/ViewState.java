/*
 * A plain enum with no fields; declaration order is the order of ordinal() and values(), from rest
 * through dragging and opening to removal.
 */
package unnamed;

/**
 * Where the swiped row of SwipeActionHelper stands: IDLE with no row, ACTIVE while dragged or
 * settling, OPEN with both action bands shown, PEEK (reset on the next touch), CLOSING while
 * sliding back, REMOVING while the row collapses away.
 */
public enum ViewState {
    IDLE,
    ACTIVE,
    OPEN,
    PEEK,
    CLOSING,
    REMOVING;
}
