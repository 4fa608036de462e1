/*
 * Serves two delayed SwipeActionHelper steps, chosen by the kind set at construction. Kind 0 calls
 * resetSwipe, and every other value calls closeSwipe, so kinds 1 and 5 behave alike.
 */
package unnamed;

/**
 * Delayed steps of SwipeActionHelper. Kind 0 settles a row whose removal was confirmed:
 * resetSwipe clears the swipe and, for a row still REMOVING, requests its removal. Any other kind
 * slides the swiped row closed.
 */
public final class SwipeRunnable implements Runnable {
    public final byte kind;
    public final SwipeActionHelper helper;

    public SwipeRunnable(SwipeActionHelper helper, byte kind) {
        this.kind = kind;
        this.helper = helper;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            helper.resetSwipe();
        } else {
            helper.closeSwipe();
        }
    }
}
