/*
 * Continuation for WhiteLabelsLoader.load: on resume it records the incoming value, sets the top
 * bit of label, and calls load again with null, false and itself.
 */
package unnamed;

import net.syronix.whitelabel.WhiteLabelsLoader;
import kotlin.coroutines.Continuation;

public final class WhiteLabelContinuation extends AbstractContinuation {
    public final WhiteLabelsLoader loader;

    public WhiteLabelContinuation(WhiteLabelsLoader loader, Continuation
                                                         resume) {
        super(resume);
        this.loader = loader;
    }

    public Object returned;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        returned = result;
        label |= Integer.MIN_VALUE;
        return loader.load(null, false, this);
    }
}
