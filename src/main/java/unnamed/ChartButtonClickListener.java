/*
 * Forwards each value collected from a flow to a tablet charts fragment so that it can refresh one
 * image button. The fragment, the button and a kind byte are fixed when the collector is built.
 * Every emitted value goes straight to the fragment's updateButton together with that button.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.appcompat.widget.AppCompatImageButton;

import net.syronix.metatrader5.ui.charts.TabletChartsFragment;

public final class ChartButtonClickListener implements FlowCollector {
    public final AppCompatImageButton button;
    /**
     * The switch in emit reads this value, but every branch, including default, does the same
     * thing.
     */
    public final byte kind;
    public final TabletChartsFragment fragment;

    public ChartButtonClickListener(TabletChartsFragment tabletChartsFragment, AppCompatImageButton appCompatImageButton, byte kind) {
        this.kind = kind;
        this.fragment = tabletChartsFragment;
        this.button = appCompatImageButton;
    }

    @Override
    public final Object emit(Object buttonState, Continuation continuation) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        AppCompatImageButton appCompatImageButton = this.button;
        TabletChartsFragment tabletChartsFragment = this.fragment;
        switch (kind) {
            case 0:
                tabletChartsFragment.updateButton(appCompatImageButton, (ButtonState) buttonState);
                return unit;
            case 1:
                tabletChartsFragment.updateButton(appCompatImageButton, (ButtonState) buttonState);
                return unit;
            case 2:
                tabletChartsFragment.updateButton(appCompatImageButton, (ButtonState) buttonState);
                return unit;
            case 3:
                tabletChartsFragment.updateButton(appCompatImageButton, (ButtonState) buttonState);
                return unit;
            case 4:
                tabletChartsFragment.updateButton(appCompatImageButton, (ButtonState) buttonState);
                return unit;
            default:
                tabletChartsFragment.updateButton(appCompatImageButton, (ButtonState) buttonState);
                return unit;
        }
    }
}
