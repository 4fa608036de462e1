/*
 * Sends every emitted value to the dialog method chosen by kind, which is fixed at construction,
 * so one instance serves one flow.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Shows what the theme view model sends in the theme dialog: kind 0 the colour theme, kind 1 the
 * light/dark mode, and any other kind its events.
 */
public final class StatusCollector implements FlowCollector<Object> {
    public final ThemeDialogFragment owner;
    public final int kind;

    public StatusCollector(ThemeDialogFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object emit(Object value, Continuation<? super Unit> continuation) {
        switch (kind) {
            case 0:
                // A value of another type throws ClassCastException, so kind must match the flow
                // being collected.
                owner.showTheme((ChartStyle) value);
                break;
            case 1:
                owner.showMode((ThemeMode) value);
                break;
            default:
                if (value instanceof ThemeChanged) {
                    // Values other than ThemeChanged pass through this branch with no effect.
                    owner.onThemeChanged();
                }
                break;
        }
        // Returns Unit at once, so emit never suspends.
        return Unit.INSTANCE;
    }
}
