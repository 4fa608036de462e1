/*
 * Coroutine body that saves the trade sort mode under "Trade.SortMode" and the sort direction
 * under "Trade.SortDirection" in Settings. invoke builds a fresh instance bound to the given
 * continuation and runs it at once. The result is whatever Settings.putBoolean returns.
 */
package unnamed;

import net.syronix.tools.Settings;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;

public final class SaveSortSettings extends TypedRecordBase implements Function2<Object, Object, Object> {
    public final int sortMode;
    public final boolean sortDescending;

    public SaveSortSettings(int i, boolean z, Continuation continuation) {
        super(2, continuation);
        this.sortMode = i;
        this.sortDescending = z;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object obj) {
        CoroutineScope action = (CoroutineScope) coroutineScope;
        // Runs the fresh copy rather than this instance, so each call uses its own continuation.
        return ((SaveSortSettings) create((Continuation) obj, action)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        return new SaveSortSettings(this.sortMode, this.sortDescending, continuation);
    }

    @Override
    public final Object invokeSuspend(Object data) {
        // A failed previous result is rethrown before any setting is written.
        ResultKt.throwOnFailure(data);
        Settings.putInt("Trade.SortMode", this.sortMode);
        return Settings.putBoolean("Trade.SortDirection", this.sortDescending);
    }
}
