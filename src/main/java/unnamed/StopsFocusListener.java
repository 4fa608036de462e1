/*
 * Acts only when a field loses focus while the editor holds an order. It chooses the level and the
 * field by kind, formats the level with TradeStopsEditor.formatStopValue and writes the text back.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * When a stops field of the trade dialog loses focus, its text is set back to the level the order
 * holds, written the way the dialog shows it (while the field has focus the dialog leaves the
 * typed text alone). Kind 0 is the take-profit field, any other kind the stop-loss field.
 */
public final class StopsFocusListener implements View.OnFocusChangeListener {
    public final TradeStopsEditor editor;
    public final byte kind;

    public StopsFocusListener(TradeStopsEditor editor, byte kind) {
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        TradeDialogState order = editor.order;
        if (hasFocus || order == null) {
            return;
        }
        StopLossInfo level = kind == 0 ? order.takeProfit : order.stopLoss;
        EditText input = kind == 0 ? editor.tpInput : editor.slInput;
        String text = TradeStopsEditor.formatStopValue(level, order);
        // If the formatted text is null, the field keeps what was typed. setText is skipped when
        // the field already shows the same text, so the field is rewritten only when it differs.
        if (text != null && !text.equals(input.getText().toString())) {
            input.setText(text);
        }
    }
}
