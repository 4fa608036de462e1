/*
 * Runs one of several fixed steps on a SwipeActionHelper, chosen by kind, and always returns Unit.
 */
package unnamed;

import kotlin.Unit;
import android.view.View;

public final class StateAction implements Action {
    public final byte kind;
    public final SwipeActionHelper helper;

    public StateAction(SwipeActionHelper helper, byte kind) {
        this.kind = kind;
        this.helper = helper;
    }

    @Override
    public final Object invoke() {
        SwipeActionHelper swipeActionHelper = this.helper;
        switch (this.kind) {
            // Any kind other than 0 to 4 just marks the swipe as OPEN.
            default:
                swipeActionHelper.swipeState = ViewState.OPEN;
                break;
            case 4:
                swipeActionHelper.colorAnimator = null;
                break;
            case 3:
                swipeActionHelper.resetSwipe();
                break;
            case 2:
                View recyclerView = swipeActionHelper.recyclerView;
                if (recyclerView != null) {
                    // Posts the post-draw runnable 600 ms later; with no recycler view nothing is
                    // scheduled.
                    recyclerView.postDelayed(swipeActionHelper.postDrawRunnable, 600L);
                    break;
                }
                break;
            case 1:
                // The callback is detached from the helper before resetSwipe and then invoked with
                // TRUE, so the helper no longer holds it once it fires.
                ContinuationLambda cancelCallback = swipeActionHelper.cancelCallback;
                swipeActionHelper.cancelCallback = null;
                swipeActionHelper.resetSwipe();
                if (cancelCallback != null) {
                    cancelCallback.invoke(Boolean.TRUE);
                    break;
                }
                break;
            case 0:
                // Clears the finished collapse animator and restores the swiped view's layout
                // before switching to ACTIVE and closing.
                swipeActionHelper.collapseAnimator = null;
                SwipeActionHelper.resetViewLayout(swipeActionHelper.swipedView);
                swipeActionHelper.swipeState = ViewState.ACTIVE;
                swipeActionHelper.closeSwipe();
                break;
        }
        return Unit.INSTANCE;
    }
}
