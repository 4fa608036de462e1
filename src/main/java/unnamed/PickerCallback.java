/*
 * Routes a confirmed stop level to the trade controller, read from the editor's listener at call
 * time.
 */
package unnamed;

/**
 * Receives the level confirmed in the stops picker and writes it to the order being edited: the
 * stop loss or the take profit, as chosen when the picker was opened.
 */
public final class PickerCallback {
    public final byte kind;
    public final TradeStopsEditor editor;
    public final boolean isStopLoss;

    public PickerCallback(byte kind, TradeStopsEditor editor, boolean isStopLoss) {
        this.kind = kind;
        this.editor = editor;
        this.isStopLoss = isStopLoss;
    }

    public final void onPicked(StopLossInfo level) {
        TradeController controller = editor.listener;
        // isStopLoss is fixed for each picker: true calls applyLevel and false calls
        // applyLevelAlt, both with the same level.
        if (isStopLoss) {
            controller.applyLevel(level);
        } else {
            controller.applyLevelAlt(level);
        }
    }
}
