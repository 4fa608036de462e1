/*
 * One Action implementation serves several unrelated callers. The kind byte fixed at construction
 * decides how invoke casts first and second, so objects of the wrong types for a kind fail with a
 * ClassCastException when invoked. onModeChanged is just another entry into invoke. Kind 18
 * returns the built drawable; every other path returns Unit.
 */
package unnamed;

import android.graphics.drawable.RotateDrawable;
import android.view.View;

import kotlin.Unit;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.ui.charts.ChartSettingsFragment;

/**
 * A callback whose kind selects what first and second are and what runs. Kind 14 ends an offset
 * animation of a SwipeActionHelper (first): the finished animator is dropped, then the end
 * action (second) runs. Kind 8 is told that the chart mode changed in the candle style dialog and
 * rebuilds the chart settings list of a ChartSettingsFragment (first) from the Terminal (second).
 * Kind 15 is told when a symbol row's SelectionOverlay is back in quotes mode (first is the
 * SymbolSelectionAdapter, second the row's SymbolViewHolder). Kind 18 builds the rotating arrow icon of a folder row (first is the row's view) for
 * HighlightedViewHolder's lazy iconDrawable.
 */
public final class ChartModeCallback implements Action {
    public final byte kind;
    public final Object first;
    public final Object second;

    public ChartModeCallback(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public final void onModeChanged() {
        invoke();
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 8: {
                ChartSettingsFragment fragment = (ChartSettingsFragment) this.first;
                // With no adapter yet, the rebuilt items are skipped, not queued.
                if (fragment.settingsAdapter != null) {
                    fragment.settingsAdapter.setItems(fragment.buildSettingsItems((Terminal) this.second));
                }
                return Unit.INSTANCE;
            }
            case 15: {
                // The row's overlay went back to quotes mode: it leaves the row, which gets its
                // own background again, and the quotes are refreshed.
                SelectionOverlay overlay = ((SymbolViewHolder) this.second).selectionOverlay;
                // A parent means the overlay view is still in the row. Removal and the background
                // reset run only then, so a repeated call does not remove it twice.
                if (overlay != null && overlay.overlayView.getParent() != null) {
                    overlay.container.removeView(overlay.overlayView);
                    overlay.rootView.setBackground(overlay.defaultBackground);
                }
                ((SymbolSelectionAdapter) this.first).scheduleUpdate();
                return Unit.INSTANCE;
            }
            case 18: {
                View itemView = (View) this.first;
                // The 0 to 360 degree range lets the row turn the arrow through the drawable's
                // level. Level 0 draws it unrotated, and level 2500 turns it 90 degrees.
                RotateDrawable drawable = new RotateDrawable();
                drawable.setDrawable(itemView.getContext().getDrawable(R.drawable.ic_arrow_right));
                drawable.setFromDegrees(0f);
                drawable.setToDegrees(360f);
                return drawable;
            }
            // Every kind other than 8, 15 and 18 takes this path, not only 14.
            default:
                SwipeActionHelper helper = (SwipeActionHelper) this.first;
                // Cleared before the end action runs, so an animation started by that action is
                // not wiped afterwards.
                helper.offsetAnimator = null;
                ((Action) this.second).invoke();
                return Unit.INSTANCE;
        }
    }
}
