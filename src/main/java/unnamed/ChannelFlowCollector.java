/*
 * Continuation frame for ChartsViewModel.syncChartTimestamps. On resume it stores the value, sets
 * the sign bit of labelState and calls that method again with itself, returning whatever that call
 * returns.
 */
package unnamed;

import java.util.Iterator;

public final class ChannelFlowCollector extends AbstractContinuation {

    public final ChartsViewModel flow;
    public long resumeIndex;
    public Object value;
    public Iterator iterator;
    public int labelState;

    public ChannelFlowCollector(final ChartsViewModel flow,
                                final AbstractContinuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        this.value = o;
        this.labelState |= Integer.MIN_VALUE;

        return flow.syncChartTimestamps(
                0L,
                this
        );
    }
}
