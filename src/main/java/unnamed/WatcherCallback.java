/*
 * Registered as the stops value listener of a TradeStopsEditor, it forwards each level to the
 * editor's controller.
 */
package unnamed;

/**
 * Writes a level typed into the trade dialog's stops fields to the order: kind 0 is the
 * take-profit field, any other kind the stop-loss field.
 */
public final class WatcherCallback implements StopsValueListener {
    public final TradeStopsEditor editor;
    public final byte kind;

    public WatcherCallback(TradeStopsEditor editor, byte kind) {
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public final void onStopsValue(StopLossInfo value) {
        TradeController controller = editor.listener;
        // Take profit (kind 0) goes to applyLevelAlt and stop loss goes to applyLevel, so swapping
        // the kinds would write each level to the other stop.
        if (kind == 0) {
            controller.applyLevelAlt(value);
        } else {
            controller.applyLevel(value);
        }
    }
}
