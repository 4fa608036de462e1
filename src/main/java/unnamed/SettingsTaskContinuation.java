/*
 * Queued work item that ends by calling reload on the view model, which reads the settings and
 * replaces the screen state; kind 1 first writes the flipped tablet flag. It is passed to
 * tasks.submit, so its reload runs on the single-parallelism queue in submission order.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import net.syronix.tools.Settings;

/**
 * A settings task run through the view model's task queue. Kind 0 reads the settings snapshot;
 * kind 1 turns the tablet interface to the opposite of the loaded snapshot's value (nothing
 * before the settings are loaded) and reads the snapshot again.
 */
public final class SettingsTaskContinuation extends TypedRecordBase implements Function2<Object, Object, Object> {
    public final SettingsViewModel viewModel;
    public final byte kind;

    public SettingsTaskContinuation(SettingsViewModel viewModel, Continuation continuation, byte kind) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new SettingsTaskContinuation(viewModel, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SettingsTaskContinuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (kind == 1) {
            // The flag is flipped from the last loaded snapshot, not from storage. Two quick taps
            // queued one after the other each see the snapshot reloaded by the one before, so they
            // flip it twice. With no snapshot, even the reload is skipped.
            ResultHolder s = viewModel.uiState.flow.getValue().settings;
            if (s == null) {
                return Unit.INSTANCE;
            }
            Settings.setBoolean("UI.TabletScreen", !s.tabletScreen);
        }
        viewModel.reload();
        return Unit.INSTANCE;
    }
}
