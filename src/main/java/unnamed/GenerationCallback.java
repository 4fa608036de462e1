/*
 * Compares the token captured at construction with helper.generation when invoke runs, so only an
 * answer for the current swipe writes into the helper.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives the answer of a job started for one swipe. The token is the helper's generation when
 * the swipe began; an answer for a swipe that has since been dropped or replaced is ignored.
 */
public final class GenerationCallback implements Function1<Object, Object> {
    public final byte kind;
    public final SwipeActionHelper helper;
    public final int token;

    public GenerationCallback(SwipeActionHelper helper, int token, byte kind) {
        this.kind = kind;
        this.helper = helper;
        this.token = token;
    }

    /**
     * Kind 3 takes whether the swiped symbol may be removed: only then does a release over the
     * delete band collapse the row, and the band is drawn in its active colour.
     */
    @Override
    public final Object invoke(Object result) {
        SwipeActionHelper helper = this.helper;
        // Example: a swipe starts with token 5; if another swipe has raised generation to 6 before
        // this answer arrives, the answer is dropped.
        if (helper.generation == token) {
            helper.collapseOnRelease = (Boolean) result;
            RecyclerView recyclerView = helper.recyclerView;
            // The helper may have no RecyclerView attached; when it has one, invalidate redraws
            // the band in its new colour at once.
            if (recyclerView != null) {
                recyclerView.invalidate();
            }
        }
        return Unit.INSTANCE;
    }
}
