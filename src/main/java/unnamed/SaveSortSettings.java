package unnamed;

import net.syronix.tools.Settings;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class SaveSortSettings extends TypedRecordBase implements SuspendFunction2 {
    public final int sortMode;
    public final boolean sortDescending;

    public SaveSortSettings(int i, boolean z, SuspendContinuation continuation) {
        super(2, continuation);
        this.sortMode = i;
        this.sortDescending = z;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object obj) {
        CoroutineScope action = (CoroutineScope) coroutineScope;
        return ((SaveSortSettings) create((SuspendContinuation) obj, action)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final SuspendContinuation create(SuspendContinuation continuation, Object value) {
        return new SaveSortSettings(this.sortMode, this.sortDescending, continuation);
    }

    @Override
    public final Object invokeSuspend(Object data) {
        ResultUtils.throwOnFailure(data);
        Settings.putInt(this.sortMode, "Trade.SortMode");
        return Settings.putBoolean("Trade.SortDirection", this.sortDescending);
    }
}
