/*
 * Slider label formatter that reads the trade dialog state of its VolumeInputPanel target and
 * builds the label from the state's margin or volume fields, chosen by the volume mode.
 */
package unnamed;

import com.google.android.material.slider.LabelFormatter;

public final class TaskDispatcher2 implements LabelFormatter {
    public final byte type;
    public final Object target;

    public TaskDispatcher2(Object obj, byte b) {
        this.type = b;
        this.target = obj;
    }

    @Override
    public final String getFormattedValue(float value) {
        // The target must be a VolumeInputPanel; while it has no state yet the label is empty.
        TradeDialogState tradeDialogState = ((VolumeInputPanel) this.target).state;
        if (tradeDialogState == null) {
            return "";
        }
        int ordinal = tradeDialogState.volumeMode.ordinal();
        // Mode 0 shows the margin grouped to the currency's digits followed by the account
        // currency, mode 1 the formatted volume, and any other mode logs and returns null.
        if (ordinal != 0) {
            if (ordinal == 1) {
                return FormatUtils.formatVolume(tradeDialogState.volume, false, true);
            }
            Logger3.log();
            return null;
        }
        double marginValue = tradeDialogState.marginValue;
        String margin = FormatUtils.formatGroupedString(tradeDialogState.currencyDigits, marginValue);
        margin.getClass();
        return margin + " " + tradeDialogState.accountCurrency;
    }
}
