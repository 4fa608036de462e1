/*
 * Holds the theme dialog's pending choice in two state flows. Through apply it saves that choice,
 * switches AppCompat's night mode and announces the change on events.
 */
package unnamed;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

import net.syronix.tools.Settings;

/**
 * State of the theme dialog: the chosen colour theme and light/dark mode, and the event sent once
 * a choice is applied.
 */
public final class ThemeViewModel extends ViewModel {
    /**
     * Both flows start null until something sets them.
     */
    public final MutableStateFlow<ChartStyle> themeState = StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow<ThemeMode> modeState = StateFlowKt.MutableStateFlow(null);
    /**
     * No replay and one extra slot with DROP_OLDEST make tryEmit always succeed; with no collector
     * the event is lost.
     */
    public final MutableSharedFlow<Object> events = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);

    /**
     * Stores the theme ("UI.Theme.ID": 1 for BLUE, 0 otherwise) and the mode ("UI.Theme": 1 light,
     * 2 dark, -1 to follow the system), sets the night mode to match, then sends ThemeChanged.
     */
    public final void apply(ChartStyle style, ThemeMode mode) {
        Settings.putInt("UI.Theme.ID", style == ChartStyle.BLUE ? 1 : 0);
        int nightMode;
        // A null mode throws NullPointerException at this switch, after the theme ID was already
        // stored.
        switch (mode) {
            case LIGHT:
                nightMode = AppCompatDelegate.MODE_NIGHT_NO;
                break;
            case DARK:
                nightMode = AppCompatDelegate.MODE_NIGHT_YES;
                break;
            default:
                nightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
                break;
        }
        Settings.putInt("UI.Theme", nightMode);
        // setDefaultNightMode can recreate running activities; both values are already stored by
        // then.
        AppCompatDelegate.setDefaultNightMode(nightMode);
        events.tryEmit(ThemeChanged.INSTANCE);
    }
}
