/*
 * Drives a popup that steps a stop level up and down, held as one double in one of three modes
 * picked by the StopsMode ordinal: 0 a price, 1 a whole number of points, 2 a PipsStop amount
 * whose sign follows the trade side. The constructor derives the step and the starting value from
 * the dialog state and the incoming StopLossInfo. Changes arrive through adjustValue or
 * onPickerChanged; rebuildPickers refills the pickers around the value, and updateButtons turns
 * the value back into a StopLossInfo, pushes it to the TradeController and restyles the buttons.
 * The picker and button views must be assigned before these methods run, or the null checks throw.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import net.syronix.metatrader5.R;

public final class StepperPopupController {
    public final Context context;
    public final TradeController tradeController;
    public final int priceDigits;
    public final int volumeDigits;
    public final String unitName;
    /**
     * Ordinal 0 steps by tickSize, else point, else 1e-05 when neither is positive; ordinals 1 and
     * 2 step by 1.0.
     */
    public final double step;
    public final double smallStep;
    /**
     * Ten small steps: a 0.00001 tick gives 0.0001, and the whole-number modes give 10.
     */
    public final double normalStep;
    public final StopsMode valueMode;
    public final boolean isBuy;
    /**
     * adjustValue and onPickerChanged only ever store positive values here; the constructor copies
     * it straight from the model, so it may start at zero or below.
     */
    public double value;
    public final StopLossInfo valueModel;
    public View rootView;
    public PopupWindow popup;
    public NumberPicker pickerInteger;

    public NumberPicker pickerFractional;
    public TextView infoPriceValue;
    public TextView infoProfitValue;
    public TextView infoPriceLabel;
    public TextView btnDecSmall;

    public TextView btnIncSmall;
    public TextView btnDecNormal;
    public TextView btnIncNormal;
    public View infoProfitContainer;
    public TextView btnOk;
    public TextView btnCancel;
    public View infoPriceContainer;
    public TextView infoProfitLabel;

    public TradeDialogState order;

    public List displayedValues;
    public final PickerCallback callback;
    /**
     * Raised while rebuildPickers or onPickerChanged set picker values from code rather than from
     * user input.
     */
    public boolean updatingPickers;
    public final CoroutineScope scope;
    public boolean popupShowing;

    public StepperPopupController(Context context, TradeDialogState tradeDialogState, TradeController tradeController, StopsMode stopsMode, boolean z, StopLossInfo stopLossInfo, PickerCallback pickerCallback) {
        // getClass() on a null argument throws NullPointerException, so these two lines reject
        // null before any field is set.
        tradeDialogState.getClass();
        tradeController.getClass();
        this.context = context;
        this.tradeController = tradeController;
        this.valueMode = stopsMode;
        this.isBuy = z;
        this.callback = pickerCallback;
        this.priceDigits = tradeDialogState.digits;
        this.volumeDigits = tradeDialogState.volumeDigits;
        this.unitName = tradeDialogState.accountCurrency;
        int ordinal = stopsMode.ordinal();
        double stepSize;
        if (ordinal != 0) {
            stepSize = 1.0d;
            if (ordinal != 1 && ordinal != 2) {
                throw new NoWhenBranchMatchedException();
            }
        } else if (tradeDialogState.tickSize > 0.0d) {
            stepSize = tradeDialogState.tickSize;
        } else if (tradeDialogState.point > 0.0d) {
            stepSize = tradeDialogState.point;
        } else {
            // fallback when neither step source is positive
            stepSize = 1e-05;
        }
        this.step = stepSize;
        this.smallStep = step;
        this.normalStep = smallStep*10;
        double initialValue;
        // The starting value comes from whichever model subtype arrives; a PipsStop amount loses
        // its sign, so -25 and 25 both start at 25, and any other subtype throws.
        if (stopLossInfo instanceof PriceValue) {
            initialValue = ((PriceValue) stopLossInfo).price;
        } else if (stopLossInfo instanceof AbsoluteStop) {
            initialValue = ((AbsoluteStop) stopLossInfo).points;
        } else {
            if (!(stopLossInfo instanceof PipsStop)) {
                throw new NoWhenBranchMatchedException();
            }
            initialValue = Math.abs(((PipsStop) stopLossInfo).amount);
        }
        this.value = initialValue;
        this.valueModel = stopLossInfo;
        this.displayedValues = CollectionsKt.emptyList();
        this.order = tradeDialogState;
        // The popup's own job on the main thread; dismissing the popup cancels it.
        this.scope = CoroutineScopeKt.CoroutineScope(JobKt.Job((Job) null).plus(Dispatchers.getMain()));
    }

    /**
     * Adds one step to the value. Ordinal 0 rounds the sum to priceDigits, 1 keeps it raw, and 2
     * clamps it at zero; any result of zero or less is dropped, so the value never reaches zero
     * here. For example, in ordinal 2 with value 5 and d = -10 the clamp gives 0 and the call
     * changes nothing.
     */
    public final void adjustValue(double d) {
        double d2;
        switch (valueMode.ordinal()) {
            case 0:
                double d3 = value + d;
                d2 = CurveBuilder.roundToDecimals(priceDigits, d3);
                break;
            case 1:
                d2 = value + d;
                break;
            case 2:
                d2 = value + d;
                if (d2 < 0.0d) {
                    d2 = 0.0d;
                    break;
                }
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        if (d2 <= 0.0d) {
            return;
        }
        value = d2;
        rebuildPickers();
    }

    /**
     * Ordinal 1 truncates toward zero, so 12.9 becomes 12; ordinal 2 stores the magnitude negated
     * for a buy and positive otherwise, so 25 becomes -25 on the buy side.
     */
    public final StopLossInfo createValueModel(double d) {
        int i = valueMode.ordinal();
        if (i == 0) {
            return new PriceValue(d);
        }
        if (i == 1) {
            return new AbsoluteStop((int) d);
        }
        if (i == 2) {
            return new PipsStop(!isBuy ? Math.abs(d) : -Math.abs(d));
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Reads the two pickers as hundreds and remainder: integer 3 and fractional 45 give 345. A
     * total of zero resets the value to 1 and pushes that back into the pickers; updateButtons
     * runs in both cases.
     */
    public final void onPickerChanged() {
        NumberPicker numberPicker = pickerInteger;
        if (numberPicker == null) {
            Preconditions4.throwUninitialized("pickerInteger");
            throw null;
        }
        int i = numberPicker.getValue()*100;
        NumberPicker numberPicker2 = pickerFractional;
        if (numberPicker2 == null) {
            Preconditions4.throwUninitialized("pickerFractional");
            throw null;
        }

        double sum = (double) (numberPicker2.getValue() + i);
        if (sum <= 0.0d) {
            value = 1.0d;
            updatingPickers = true;
            syncPickersToValue();
            updatingPickers = false;
        } else {
            value = sum;
        }
        updateButtons();
    }

    public final void updateButtons() {
        // Every call sends the current value to the controller, through applyLevel for a buy and
        // applyLevelAlt otherwise, before any button is touched.
        StopLossInfo stopLossInfoA = createValueModel(value);
        if (isBuy) {
            tradeController.applyLevel(stopLossInfoA);
        } else {
            tradeController.applyLevelAlt(stopLossInfoA);
        }
        TextView textView = btnDecSmall;
        if (textView == null) {
            Preconditions4.throwUninitialized("btnDecSmall");
            throw null;
        }
        updateButtonState(textView, -smallStep, false);
        TextView textView2 = btnIncSmall;
        if (textView2 == null) {
            Preconditions4.throwUninitialized("btnIncSmall");
            throw null;
        }
        updateButtonState(textView2, smallStep, true);
        // The large-step buttons are refreshed only outside StopsMode.PRICE; in that mode they
        // keep whatever state they had.
        if (valueMode != StopsMode.PRICE) {
            TextView textView3 = btnDecNormal;
            if (textView3 == null) {
                Preconditions4.throwUninitialized("btnDecNormal");
                throw null;
            }
            updateButtonState(textView3, -normalStep, false);
            TextView textView4 = btnIncNormal;
            if (textView4 == null) {
                Preconditions4.throwUninitialized("btnIncNormal");
                throw null;
            }
            updateButtonState(textView4, normalStep, true);
        }
    }

    /**
     * A button is enabled only if applying its step leaves the value above zero: with value 1 and
     * a step of 1 the decrease gives 0, so that button is disabled and drawn in text_disabled.
     * Enabled increase buttons use text_blue, enabled decrease buttons red_2.
     */
    public final void updateButtonState(TextView textView, double d, boolean isIncrease) {
        boolean z = value+d > 0.0d;
        textView.setEnabled(z);
        int color;
        if (!z) {
            color = R.color.text_disabled;
        } else {
            color = isIncrease ? R.color.text_blue : R.color.red_2;
        }
        textView.setTextColor(context.getColor(color));

    }

    /**
     * Refills the pickers for the current mode with updatingPickers raised, then calls
     * updateButtons, which also sends the value to the controller.
     */
    public final void rebuildPickers() {
        updatingPickers = true;
        switch (valueMode.ordinal()) {
            case 0:
                ArrayList<Double> arrayList = new ArrayList<>();
                int i = priceDigits;
                // 201 candidates from value minus 100 steps to value plus 100 steps, each rounded
                // to priceDigits; non-positive ones are dropped, so near zero the list is shorter
                // and lopsided.
                for (int i2 = -100; i2 < 101; i2++) {
                    double d = value;
                    double d2 = CurveBuilder.roundToDecimals(i, (i2*step)+d);
                    if (d2 > 0.0d) {
                        arrayList.add(d2);
                    }
                }
                // Rounding can make neighbours equal, so duplicates are removed before sorting;
                // with no positive candidate left the picker stays as it was.
                displayedValues = CollectionsKt.sorted(CollectionsKt.distinct(arrayList));
                if (!displayedValues.isEmpty()) {
                    List<Number> list = displayedValues;
                    ArrayList<String> arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                    for (Number number : list) {
                        arrayList2.add(FormatUtils.formatFixedTrimmed(number.doubleValue(), i, 0));
                    }
                    Object[] objArrayArray = arrayList2.toArray(new String[0]);
                    Iterator it = displayedValues.iterator();
                    // Finds the first entry not below the value; if every entry is below it, the
                    // middle index is used instead.
                    int i3 = 0;
                    while (true) {
                        if (!it.hasNext()) {
                            i3 = -1;
                            break;
                        }
                        if (((Number) it.next()).doubleValue() >= value) {
                            break;
                        } else {
                            i3++;
                        }
                    }
                    Integer num = Integer.valueOf(i3);
                    if (i3 < 0) {
                        num = null;
                    }
                    int iIntValue = num != null ? num.intValue() : displayedValues.size()/2;
                    NumberPicker numberPicker = pickerInteger;
                    if (numberPicker == null) {
                        Preconditions4.throwUninitialized("pickerInteger");
                        throw null;
                    }
                    // Displayed values are cleared first so the old array is not paired with the
                    // new min and max while they change.
                    numberPicker.setDisplayedValues(null);
                    NumberPicker numberPicker2 = pickerInteger;
                    if (numberPicker2 == null) {
                        Preconditions4.throwUninitialized("pickerInteger");
                        throw null;
                    }
                    numberPicker2.setMinValue(0);
                    NumberPicker numberPicker3 = pickerInteger;
                    if (numberPicker3 == null) {
                        Preconditions4.throwUninitialized("pickerInteger");
                        throw null;
                    }
                    numberPicker3.setMaxValue(objArrayArray.length - 1);
                    NumberPicker numberPicker4 = pickerInteger;
                    if (numberPicker4 == null) {
                        Preconditions4.throwUninitialized("pickerInteger");
                        throw null;
                    }
                    numberPicker4.setDisplayedValues((String[]) objArrayArray);
                    NumberPicker numberPicker5 = pickerInteger;
                    if (numberPicker5 == null) {
                        Preconditions4.throwUninitialized("pickerInteger");
                        throw null;
                    }
                    numberPicker5.setValue(iIntValue);
                    break;
                }
                break;
            case 1:
                syncPickersToValue();
                break;
            case 2:
                // Ordinal 2: the value is cut to an int of at least 1, and the range runs 100
                // either side with a floor of 1; value 30 gives 1..130, value 500 gives 400..600.
                int iD = (int) IntRanges.coerceIn((long) value, 1L, 2147483647L);
                int i4 = iD-100;
                if (i4 < 1) {
                    i4 = 1;
                }
                int i5 = iD+100;
                NumberPicker numberPicker6 = pickerInteger;
                if (numberPicker6 == null) {
                    Preconditions4.throwUninitialized("pickerInteger");
                    throw null;
                }
                // Setting min to 0, then max, then the real min keeps min at or below max after
                // each call, even when the new range lies wholly above the old one.
                numberPicker6.setMinValue(0);
                // Only overflow reaches this: a value near Integer.MAX_VALUE makes iD + 100 wrap
                // negative, and max is then pinned to the low bound.
                if (i5 < i4) {
                    i5 = i4;
                }
                numberPicker6.setMaxValue(i5);
                numberPicker6.setMinValue(i4);
                NumberPicker numberPicker7 = pickerInteger;
                if (numberPicker7 == null) {
                    Preconditions4.throwUninitialized("pickerInteger");
                    throw null;
                }
                numberPicker7.setValue(iD);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        updatingPickers = false;
        updateButtons();
    }

    public final void syncPickersToValue() {
        // Splits the truncated value into hundreds and remainder, negatives counted as 0: 345
        // gives 3 on the integer picker and 45 on the fractional one. The integer range spans 100
        // either side of the hundreds, floored at 0; the fractional picker keeps whatever range it
        // already has.
        int iD = (int) value;
        int i = iD < 0 ? 0 : iD;
        int i2 = i/100;
        int i3 = i%100;
        int i4 = i2-100;
        if (i4 < 0) {
            i4 = 0;
        }
        int i5 = i2+100;
        NumberPicker numberPicker = pickerInteger;
        if (numberPicker == null) {
            Preconditions4.throwUninitialized("pickerInteger");
            throw null;
        }
        numberPicker.setMinValue(0);
        if (i5 < i4) {
            i5 = i4;
        }
        numberPicker.setMaxValue(i5);
        numberPicker.setMinValue(i4);
        NumberPicker numberPicker2 = pickerInteger;
        if (numberPicker2 == null) {
            Preconditions4.throwUninitialized("pickerInteger");
            throw null;
        }
        numberPicker2.setValue(i2);
        NumberPicker numberPicker3 = pickerFractional;
        if (numberPicker3 == null) {
            Preconditions4.throwUninitialized("pickerFractional");
            throw null;
        }
        numberPicker3.setValue(i3);
    }
}
