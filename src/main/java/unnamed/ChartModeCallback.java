package unnamed;

import kotlin.Unit;

/**
 * A callback whose kind selects what first and second are and what runs. Kind 14 ends an offset
 * animation of a SwipeActionHelper (first): the finished animator is dropped, then the end
 * action (second) runs.
 */
public final class ChartModeCallback implements Action {
    public final byte kind;
    public final Object first;
    public final Object second;

    public ChartModeCallback(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default:
                SwipeActionHelper helper = (SwipeActionHelper) this.first;
                helper.offsetAnimator = null;
                ((Action) this.second).invoke();
                return Unit.INSTANCE;
        }
    }
}
