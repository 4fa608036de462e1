/*
 * Continuation for ChartsViewModel.freeHistoryCharts. invokeSuspend stores the resumed result,
 * marks label and calls freeHistoryCharts again, passing itself.
 */
package unnamed;

public final class ContinuationImpl extends AbstractContinuation {
    public final ChartsViewModel chartsViewModel;
    public Object result;
    public int label;

    public ContinuationImpl(ChartsViewModel chartsViewModel, AbstractContinuation abstractContinuation) {
        super(abstractContinuation);
        this.chartsViewModel = chartsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit makes label negative before freeHistoryCharts gets this object back
        // with result filled in.
        this.label |= Integer.MIN_VALUE;
        return this.chartsViewModel.freeHistoryCharts(null, this);
    }
}
