/*
 * Sends a toggle group's checked event to one of two targets chosen by mode. Any nonzero mode
 * treats target as a trade stops editor and switches its stops mode. Zero treats it as a theme
 * dialog and sets its theme mode. Only a newly checked button acts; unchecking does nothing.
 */
package unnamed;

import com.google.android.material.button.MaterialButtonToggleGroup;

import net.syronix.metatrader5.R;

public final class CheckedChangeListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final byte mode;
    public final Object target;

    public CheckedChangeListener(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int didLoad, boolean d) {
        StopsMode stopsMode;
        byte b = this.mode;

        if (b != 0) {
            // The cast relies on mode matching the target's real type; a mismatch throws
            // ClassCastException.
            TradeStopsEditor editor = (TradeStopsEditor) this.target;

            // The editor ignores the event while hasPendingChange is set.
            if (d && !editor.hasPendingChange) {
                if (didLoad == R.id.stops_mode_price) {
                    stopsMode = StopsMode.PRICE;
                } else if (didLoad == R.id.stops_mode_pips) {
                    stopsMode = StopsMode.PIPS;
                } else {
                    // An id outside the three stops buttons returns before any focus is cleared or
                    // work is launched.
                    if (didLoad != R.id.stops_mode_money) {
                        return;
                    }

                    stopsMode = StopsMode.MONEY;
                }
                editor.slInput.clearFocus();
                editor.tpInput.clearFocus();

                TradeController listener = editor.listener;
                SymbolAction action = new SymbolAction(listener, stopsMode, null, (byte) 0x1b);

                // The change runs as a SymbolAction launched in the controller's scope on the
                // background dispatcher, not inline in this callback.
                CoroutineBuilders.launch(listener.scope, Dispatchers2.background, null, action, 2);
            }
        } else {
            ThemeMode themeEnum;
            ThemeDialogFragment fragment = (ThemeDialogFragment) this.target;

            if (d) {
                ThemeViewModel viewModel = fragment.getViewModel();
                if (didLoad == R.id.mode_light) {
                    themeEnum = ThemeMode.LIGHT;
                } else if (didLoad == R.id.mode_dark) {
                    themeEnum = ThemeMode.DARK;
                } else {
                    themeEnum = ThemeMode.AUTO;
                }

                viewModel.modeState.setValue(themeEnum);
            }
        }
    }
}
