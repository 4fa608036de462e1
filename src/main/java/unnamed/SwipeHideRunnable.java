/*
 * Wraps closeSwipe in a Runnable so it can be posted or delayed; run calls nothing else.
 */
package unnamed;

/**
 * Hides the action bands of the swiped row by sliding it closed.
 */
public final class SwipeHideRunnable implements Runnable {
    public final SwipeActionHelper helper;

    public SwipeHideRunnable(SwipeActionHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        helper.closeSwipe();
    }
}
