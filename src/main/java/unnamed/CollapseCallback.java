/*
 * Runs when a swiped quote row finishes collapsing and asks the host for the job on that row's
 * item, at most once per swipe. It first checks that the helper still holds this view in the
 * REMOVING state and has made no removal request yet. It then sets removing before it calls
 * requestJobForSelected.
 */
package unnamed;

import android.view.View;

import kotlin.Unit;

/**
 * Ends the collapse of a swiped row (kind 5). Once the row has shrunk away, its symbol is removed
 * from the list; the answer goes to the helper for that view (kept on success, expanded back
 * otherwise). removing marks the request as made, so resetSwipe does not request it again.
 */
public final class CollapseCallback implements Action {
    public final byte kind;
    public final SwipeActionHelper helper;
    public final QuoteRow item;
    public final View view;

    public CollapseCallback(SwipeActionHelper helper, QuoteRow item, View view, byte kind) {
        this.kind = kind;
        this.helper = helper;
        this.item = item;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        SwipeActionHelper helper = this.helper;
        // The collapse has ended, so the helper drops its animator before anything else.
        helper.collapseAnimator = null;
        // A swipe dropped or replaced while the row collapsed requests nothing.
        if (helper.swipedView == this.view && helper.swipeState == ViewState.REMOVING && !helper.removing) {
            helper.removing = true;
            // The answer goes to a ContinuationLambda of kind 15 over the same helper and view.
            helper.host.requestJobForSelected(this.item, new ContinuationLambda(helper, this.view, (byte) 15));
        }
        return Unit.INSTANCE;
    }
}
