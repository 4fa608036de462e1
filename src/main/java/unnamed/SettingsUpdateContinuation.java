/*
 * Each toggle reads the current value from the snapshot in uiState, writes its opposite, then
 * calls reload so the screen state shows what was stored. Kinds 0, 2 and 4 delegate the write to a
 * SettingsToggleCoroutine, invoked directly with this object as its continuation. Kind 1 goes
 * through the terminal, and kind 3 writes Settings itself. create and invoke follow the usual
 * coroutine lambda pattern of a fresh instance per call.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.tools.Settings;

/**
 * A toggle row of the settings screen: the setting that kind names is turned to the opposite of
 * the loaded snapshot's value, and the snapshot is read again. 0 keeps the screen on, 1 is
 * one-click trading (its disclaimer accepted or not), 2 loads news, 3 switches the market watch
 * between simple (0) and extended (1) rows, 4 shows the trade balance. Before the settings are
 * loaded nothing changes.
 */
public final class SettingsUpdateContinuation extends TypedRecordBase implements Function2<Object, Object, Object> {
    public final SettingsViewModel viewModel;
    public final byte kind;

    public SettingsUpdateContinuation(SettingsViewModel viewModel, Continuation continuation, byte kind) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new SettingsUpdateContinuation(viewModel, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SettingsUpdateContinuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // A null snapshot returns early, so there is neither a write nor a reload.
        ResultHolder s = viewModel.uiState.flow.getValue().settings;
        if (s == null) {
            return Unit.INSTANCE;
        }
        switch (kind) {
            case 0:
                // The byte passed with the new value selects which setting SettingsToggleCoroutine
                // writes: 3 here, 6 for news and 8 for the trade balance.
                new SettingsToggleCoroutine(!s.keepScreenOn, (byte) 3).invoke(this);
                break;
            case 1: {
                TerminalTrade terminal = Terminal.getInstance();
                // Without a terminal there is no disclaimer to change.
                if (terminal != null) {
                    terminal.acceptOneClickTradingDisclaimer(!s.disclaimerAccepted);
                }
                break;
            }
            case 2:
                new SettingsToggleCoroutine(!s.newsEnabled, (byte) 6).invoke(this);
                break;
            case 3:
                // Any viewMode other than 0 becomes 0: 0 gives 1, 1 gives 0, and a value such as 2
                // also gives 0.
                Settings.setInt("MarketWatch.ViewMode", s.viewMode == 0 ? 1 : 0);
                break;
            default:
                // Kind 4 and any kind not listed above flip the trade balance.
                new SettingsToggleCoroutine(!s.showTradeBalance, (byte) 8).invoke(this);
                break;
        }
        // This is reached by every kind, including kind 1 without a terminal, so once a snapshot
        // exists it is always reread.
        viewModel.reload();
        return Unit.INSTANCE;
    }
}
