/*
 * Three-argument suspend lambda that picks one of two Candidates. invoke copies the tolerance and
 * a new continuation into a fresh instance, stores both candidates and runs resume at once. resume
 * returns the winner directly without suspending. resume first passes its input to
 * PlaceholderUtils.checkResult.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SelectMinSuspend extends ContinuationTracker implements RemoveFn {
    public Candidate first;
    public Candidate second;
    public final Tolerance tolerance;

    @Override
    public final Object resume(Object obj) {
        PlaceholderUtils.checkResult(obj);
        Candidate min2 = this.first;
        Candidate min = this.second;
        int secondPriority = min.priority;
        int firstPriority = min2.priority;
        // The higher priority wins; on a tie the values decide
        if (secondPriority > firstPriority ? true : secondPriority < firstPriority ? false : CopyJvm.isBetter(min.value, min2.value, tolerance)) {
            return min;
        }
        return min2;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        // A fresh instance per call keeps each pair of candidates separate; only tolerance is
        // reused.
        final SelectMinSuspend selectMinSuspend = new SelectMinSuspend(tolerance, (Continuation) o3);
        selectMinSuspend.first = (Candidate) o;
        selectMinSuspend.second = (Candidate) o2;
        return selectMinSuspend.resume(Unit.INSTANCE);
    }

    public SelectMinSuspend(Tolerance tolerance, Continuation completion) {
        super(3, completion);
        this.tolerance = tolerance;
    }
}
