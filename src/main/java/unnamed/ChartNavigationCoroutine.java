/*
 * Runs one chart command as a coroutine body. invoke builds a fresh copy bound to the given
 * continuation through create and runs its body at once. The body then maps an action key to a
 * Chart call on the captured chart id.
 */
package unnamed;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.R;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;

public final class ChartNavigationCoroutine extends TypedRecordBase implements Function2<Object, Object, Object> {
    public final int $actionId;
    public final int $chartId;
    public final ChartsViewModel owner;

    public ChartNavigationCoroutine(int i, int i2, ChartsViewModel chartsViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = chartsViewModel;
        this.$chartId = i;
        this.$actionId = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        // create copies the chart id, action and owner into a new instance, so each invoke runs on
        // its own object.
        ChartNavigationCoroutine coroutine = (ChartNavigationCoroutine) create((Continuation) obj2, scope);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // unnamed.TypedRecordBase
    public final Continuation create(Continuation continuation, Object obj) {
        return new ChartNavigationCoroutine(this.$chartId, this.$actionId, this.owner, continuation);
    }

    @Override // unnamed.TypedRecordBase
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown here, before any chart call is made.
        ResultKt.throwOnFailure(obj);
        int i = this.$chartId;
        int i2 = this.$actionId;
        // The action keys are string resource ids. For example, R.string.auto_scale calls
        // setFixedScale(chartId, false) and free_chart_movement passes true. Any other id changes
        // nothing and still returns Unit.
        if (i2 == R.string.navigate_to_end) {
            Chart.navigateToEnd(i);
        } else if (i2 == R.string.reset_vertical_scale) {
            Chart.resetFixedScale(i);
        } else if (i2 == R.string.auto_scale) {
            Chart.setFixedScale(i, false);
        } else if (i2 == R.string.free_chart_movement) {
            Chart.setFixedScale(i, true);
        }
        return Unit.INSTANCE;
    }
}
