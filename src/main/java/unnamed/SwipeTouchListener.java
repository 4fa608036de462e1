/*
 * Records on every touch whether it was released. On release, it reports a swipe to the listener
 * if the swiped view's horizontal translation has passed the threshold. It never consumes the
 * event.
 */
package unnamed;

/**
 * Touch listener that completes a swipe once the touch is released.
 */
public final class SwipeTouchListener implements android.view.View.OnTouchListener {
    public final SwipeBehavior swipeBehavior;
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder swipeToDismissTouchListener;

    public SwipeTouchListener(SwipeBehavior swipeBehavior, androidx.recyclerview.widget.RecyclerView.ViewHolder swipeToDismissTouchListener) {
        this.swipeBehavior = swipeBehavior;
        this.swipeToDismissTouchListener = swipeToDismissTouchListener;
    }

    @Override
    public final boolean onTouch(android.view.View v, android.view.MotionEvent event) {
        SwipeBehavior swipeBehavior = this.swipeBehavior;
        
        // A cancelled gesture counts as released, just like lifting the finger.
        boolean swiped = event.getAction() == android.view.MotionEvent.ACTION_CANCEL || event.getAction() == android.view.MotionEvent.ACTION_UP;

        swipeBehavior.touchReleased = swiped;
        
        if (swiped) {
            float swipeProgress = swipeBehavior.swipeView.getTranslationX();            
            if (SwipeBehavior.isPastThreshold(swipeBehavior.threshold, swipeProgress)) {
                // The listener receives what the view holder's c() returns.
                swipeBehavior.listener.onSwiped(swipeToDismissTouchListener.c());
            }
        }        
        return false;
    }
}
