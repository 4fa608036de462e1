/*
 * Runs a popup for choosing a trade volume with an integer picker, a fractional picker and four
 * step buttons. Volumes are longs scaled by 1E08, so 150000000 means 1.5. The constructor derives
 * the integer and fraction limits and the selectable fraction list from the TradeDialogState.
 * stepVolume moves the volume by a button step and applyPickerValue reads it from the pickers;
 * both snap it to the step, clamp it and report it to callback.startHistoryLoad. syncPickers
 * pushes the volume back into the pickers, rebuilding the fraction list, then refreshes the
 * buttons and the margin line.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import net.syronix.metatrader5.R;

public final class VolumePickerDialog
{
    public boolean shown;
    /**
     * True while syncPickers sets picker values, so changes made by code can be told apart from
     * user input.
     */
    public boolean updatingPickers;
    /** Set by the OK button (PopupClickListener kind 4): the picked volume stays when the popup closes. */
    public boolean pendingUpdate;
    public PopupWindow popup;
    public View contentView;
    public NumberPicker pickerInteger;
    public NumberPicker pickerFractional;
    public TextView btnDecNormal;
    public TextView btnDecSmall;
    public TextView btnIncSmall;
    public TextView btnIncNormal;
    public TextView infoLabel;
    public TextView infoValue;
    public TextView captionView;
    public TextView summaryView;
    public final Context context;
    public final TradeController callback;
    public final Callback2 listener;
    /**
     * Limits and step use the same 1E08 scale as volume.
     */
    public final long volumeMin;
    public final long volumeMax;
    public final long volumeStep;
    public final int digits;
    /**
     * Whole-number parts of the limits, never below 0.
     */
    public final int maxInteger;
    public final int minInteger;
    /**
     * 10 to the power digits, the number of fraction units per whole volume, e.g. 100 for two
     * digits.
     */
    public final int fractionScale;
    /**
     * Fraction parts of the limits in those units; e.g. a maximum of 100.5 with two digits gives
     * maxFraction 50.
     */
    public final int maxFraction;
    public final int minFraction;
    /**
     * Ascending fraction values the fractional picker can offer before the limits are applied;
     * never empty.
     */
    public final List fractionSteps;
    public long volume;
    /**
     * initialVolume keeps the starting value, while volume follows every change.
     */
    public final long initialVolume;
    public final CoroutineScope scope;
    public TradeDialogState order;
    /**
     * The slice of fractionSteps currently shown; fractional picker indexes point into this list.
     */
    public List displayedFractions;

    public VolumePickerDialog(TradeDialogState tradedialogstate, Context context, TradeController tradecontroller, Callback2 callback2)
    {
        this.context = context;
        callback = tradecontroller;
        listener = callback2;
        volumeMin = tradedialogstate.volumeMin;
        volumeMax = tradedialogstate.volumeMax;
        long l1 = tradedialogstate.volumeStep;
        Long long_ = l1;
        if (l1 <= 0L)
            long_ = null;
        // A step of 0 or less from the state becomes 1, so later divisions by volumeStep never
        // divide by zero.
        volumeStep = long_ != null ? long_.longValue() : 1L;
        digits = tradedialogstate.volumeDigits;
        double d1 = volumeMax / 1E08;
        double d2 = volumeMin / 1E08;
        int i1 = (int)(long)d1;
        // The (int)(long) cast truncates toward zero, e.g. 100.5 gives 100, and a negative result
        // is raised to 0.
        maxInteger = i1 < 0 ? 0 : i1;
        int j1 = (int)(long)d2;
        minInteger = j1 < 0 ? 0 : j1;
        fractionScale = (int)Math.pow(10D, digits);
        double scale = fractionScale;
        // smallest fraction step in picker units
        int stepUnits = (int)SvgDecoder.roundDouble(volumeStep / 1E08 * scale);
        // A step finer than one picker unit still advances by one unit.
        if (stepUnits < 1)
            stepUnits = 1;
        maxFraction = (int)SvgDecoder.roundDouble((d1 - maxInteger) * scale);
        minFraction = (int)SvgDecoder.roundDouble((d2 - minInteger) * scale);
        // The stride is the smallest multiple of stepUnits that is at least stepUnits and at least
        // fractionScale/200 rounded up, so the list has at most 200 entries. With three digits and
        // stepUnits 1 the stride is 5, giving 0, 5, ..., 995; with two digits it is 1, giving
        // 0..99.
        Collection collection = (Collection)CollectionsKt.toList(RangesKt.step(RangesKt.until(0, fractionScale), (Math.max(stepUnits, (fractionScale + 199) / 200) + stepUnits - 1) / stepUnits * stepUnits));
        // An empty range, as when fractionScale is 0, falls back to the single fraction 0.
        fractionSteps = (List)(collection.isEmpty() ? CollectionsKt.listOf(Integer.valueOf(0)) : collection);
        initialVolume = volume = tradedialogstate.volume;
        // Coroutine scope on the main dispatcher with a Job of its own.
        scope = CoroutineScopeKt.CoroutineScope(JobKt.Job((Job) null).plus(Dispatchers.getMain()));
        order = tradedialogstate;
        displayedFractions = fractionSteps;
    }

    public final void stepVolume(int kind, boolean flag)
    {
        // kind 0 moves by the scale's step and any other kind by minorStep; flag is passed to
        // calculateScale.
        AxisScale axisscale = AxisScale.calculateScale(volume, volumeMin, volumeMax, volumeStep, flag);
        long l1 = kind == 0 ? axisscale.step : axisscale.minorStep;
        long l4 = volume + l1;
        long l3 = volumeMax;
        // A move that would leave volumeMin..volumeMax is ignored, not clamped. An allowed target
        // is rounded down to a multiple of volumeStep; e.g. 157000000 with step 5000000 becomes
        // 155000000.
        if (l4 <= l3)
        {
            long l2 = volumeMin;
            if (l2 <= l4)
            {
                long step = volumeStep;
                long clamped = IntRanges.clamp(l4 / step * step, l2, l3);
                // Only a real change reaches the callback and re-syncs the pickers.
                if (clamped != volume)
                {
                    volume = clamped;
                    callback.startHistoryLoad(clamped, false);
                    syncPickers();
                }
            }
        }
    }

    public final void applyPickerValue()
    {
        NumberPicker numberpicker = pickerInteger;
        if (numberpicker == null)
        {
            Preconditions4.throwUninitialized("pickerInteger");
            throw null;
        }
        long integer = numberpicker.getValue();
        List list = displayedFractions;
        NumberPicker numberpicker1 = pickerFractional;
        if (numberpicker1 == null)
        {
            Preconditions4.throwUninitialized("pickerFractional");
            throw null;
        }
        int index = numberpicker1.getValue();
        // An index outside displayedFractions counts as fraction 0. E.g. integer 1, fraction 25
        // and fractionScale 100 give round(1.25 * 1E08) = 125000000.
        long raw = SvgDecoder.roundDouble(((double)((Number)(index >= 0 && index < list.size() ? list.get(index) : Integer.valueOf(0)))
                .intValue() / fractionScale + integer) * 1E08);
        long step = volumeStep;
        // Snapped down to the step and clamped as in stepVolume; the pickers themselves are not
        // touched here.
        long clamped = volume = IntRanges.clamp(raw / step * step, volumeMin, volumeMax);
        callback.startHistoryLoad(clamped, false);
        updateButtons();
        updateMarginInfo();
    }

    public final void bindStepButton(TextView textview, long l1, boolean flag)
    {
        String s1;
        if (l1 >= 0L)
            s1 = "+";
        else
            s1 = "-";
        // The label shows the sign of l1 and its magnitude; the button is enabled only if volume +
        // l1 stays within the limits.
        long abs = Math.abs(l1);
        boolean enabled = false;
        textview.setText(s1.concat(FormatUtils.formatVolume(abs, false, true)));
        long target = volume + l1;
        if (volumeMin <= target && target <= volumeMax)
        {
            enabled = true;
        }
        textview.setEnabled(enabled);
        int color;
        // flag picks the colour of an enabled button: text_blue when true, red_2 when false.
        if (enabled)
        {
            if (flag)
            {
                color = R.color.text_blue;
            } else
            {
                color = R.color.red_2;
            }
        } else
        {
            color = R.color.text_disabled;
        }
        textview.setTextColor(context.getColor(color));
    }

    public final void updateButtons()
    {
        // Both scales come from the same volume, with the direction flag true and false. The
        // Normal buttons get minorStep and the Small buttons get step.
        AxisScale up = AxisScale.calculateScale(volume, volumeMin, volumeMax, volumeStep, true);
        AxisScale down = AxisScale.calculateScale(volume, volumeMin, volumeMax, volumeStep, false);
        TextView textview = btnDecNormal;
        if (textview == null)
        {
            Preconditions4.throwUninitialized("btnDecNormal");
            throw null;
        }
        bindStepButton(textview, down.minorStep, false);
        TextView textview1 = btnDecSmall;
        if (textview1 == null)
        {
            Preconditions4.throwUninitialized("btnDecSmall");
            throw null;
        }
        bindStepButton(textview1, down.step, false);
        TextView textview2 = btnIncSmall;
        if (textview2 == null)
        {
            Preconditions4.throwUninitialized("btnIncSmall");
            throw null;
        }
        bindStepButton(textview2, up.step, true);
        TextView textview3 = btnIncNormal;
        if (textview3 == null)
        {
            Preconditions4.throwUninitialized("btnIncNormal");
            throw null;
        }
        bindStepButton(textview3, up.minorStep, true);
    }

    public final void updateFractionPicker(int i1)
    {
        int j1;
        int k1 = -1;
        List steps = fractionSteps;
        // at the minimum integer part, skip fractions below the minimum volume
        if (i1 <= minInteger)
        {
            // j1 becomes the index of the first step at or above minFraction, or 0 when none is.
            j1 = 0;
            Iterator iterator = steps.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    j1 = -1;
                    break;
                }
                if (((Number)iterator.next()).intValue() >= minFraction)
                    break;
                j1++;
            } while (true);
            j1 = j1 < 0 ? 0 : j1;
        } else
        {
            j1 = 0;
        }
        // at the maximum integer part, skip fractions above the maximum volume
        if (i1 >= maxInteger)
        {
            ListIterator listiterator = steps.listIterator(steps.size());
            while (listiterator.hasPrevious())
            {
                if (((Number)listiterator.previous()).intValue() <= maxFraction)
                {
                    // nextIndex after previous() is the index of the element just returned, so k1
                    // is the last step at or below maxFraction.
                    k1 = listiterator.nextIndex();
                    break;
                }
            }
            if (k1 < j1)
                k1 = j1;
        } else
        {
            // Below the maximum integer part, every step from j1 on is shown.
            k1 = steps.size() - 1;
        }
        // k1 becomes exclusive for subList. E.g. limits 0.01 and 0.50 with two digits and integer
        // part 0 give j1 = 1 and k1 = 51, so fractions 1..50 are shown.
        k1++;
        displayedFractions = steps.subList(j1, k1);
        if (displayedFractions.isEmpty())
            displayedFractions = CollectionsKt.listOf(CollectionsKt.last(steps));
        Iterable iterable = (Iterable)displayedFractions;
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Number number : (Iterable<Number>)iterable)
        {
            // Labels are zero-padded to digits; e.g. 5 with two digits shows as 05.
            list.add(StringsKt.padStart(String.valueOf(number.intValue()), digits, '0'));
        }
        String[] values = (String[])list.toArray(new String[0]);
        NumberPicker numberpicker = pickerFractional;
        if (numberpicker == null)
        {
            Preconditions4.throwUninitialized("pickerFractional");
            throw null;
        }
        // NumberPicker checks displayed values against its range, so the old labels are cleared
        // before the range changes and the new ones are set after it.
        numberpicker.setDisplayedValues(null);
        NumberPicker numberpicker1 = pickerFractional;
        if (numberpicker1 == null)
        {
            Preconditions4.throwUninitialized("pickerFractional");
            throw null;
        }
        numberpicker1.setMinValue(0);
        NumberPicker numberpicker2 = pickerFractional;
        if (numberpicker2 == null)
        {
            Preconditions4.throwUninitialized("pickerFractional");
            throw null;
        }
        int last = values.length - 1;
        // The highest index is the last label, never below 0.
        numberpicker2.setMaxValue(last < 0 ? 0 : last);
        NumberPicker numberpicker3 = pickerFractional;
        if (numberpicker3 == null)
        {
            Preconditions4.throwUninitialized("pickerFractional");
            throw null;
        }
        numberpicker3.setDisplayedValues(values);
        NumberPicker numberpicker4 = pickerFractional;
        if (numberpicker4 == null)
        {
            Preconditions4.throwUninitialized("pickerFractional");
            throw null;
        }
        numberpicker4.setWrapSelectorWheel(false);
    }

    public final void syncPickers()
    {
        // updatingPickers stays true while the values below are set and is cleared just before the
        // normal return.
        updatingPickers = true;
        double d1 = volume / 1E08;
        int i1 = (int)(long)d1;
        // Splits the volume into whole and fraction units; e.g. 1.25 with fractionScale 100 gives
        // 1 and 25.
        int j1 = (int)SvgDecoder.roundDouble((d1 - i1) * fractionScale);
        NumberPicker numberpicker = pickerInteger;
        if (numberpicker != null)
        {
            int minValue = numberpicker.getMinValue();
            NumberPicker numberpicker1 = pickerInteger;
            if (numberpicker1 != null)
            {
                // The integer value is clamped into the picker's own range, then the fraction list
                // is rebuilt for integer part i1.
                numberpicker.setValue(IntRanges.clamp(i1, minValue, numberpicker1.getMaxValue()));
                updateFractionPicker(i1);
                NumberPicker numberpicker2 = pickerFractional;
                if (numberpicker2 != null)
                {
                    List list = displayedFractions;
                    // binarySearch needs ascending order, which fractionSteps and its slices have
                    // by construction.
                    int index = java.util.Collections.binarySearch(list, Integer.valueOf(j1));
                    // no exact match: pick the nearest fraction
                    if (index < 0)
                    {
                        // The insertion point before the first entry maps to index 0, and past the
                        // last entry to the last index.
                        index = -(index + 1);
                        if (index == 0)
                            index = 0;
                        else
                        if (index >= list.size())
                            index = list.size() - 1;
                        else
                        {
                            int previous = index - 1;
                            // Ties go to the lower neighbour. E.g. in [0, 5, 10] the fraction 7
                            // has insertion point 2, and 7 - 5 = 2 <= 10 - 7 = 3 selects index 1.
                            if (j1 - ((Number)list.get(previous)).intValue() <= ((Number)list.get(index)).intValue() - j1)
                                index = previous;
                        }
                    }
                    NumberPicker numberpicker3 = pickerFractional;
                    if (numberpicker3 != null)
                    {
                        numberpicker2.setValue(IntRanges.clamp(index, 0, numberpicker3.getMaxValue()));
                        updateButtons();
                        updateMarginInfo();
                        updatingPickers = false;
                        return;
                    }
                }
                Preconditions4.throwUninitialized("pickerFractional");
                throw null;
            }
        }
        Preconditions4.throwUninitialized("pickerInteger");
        throw null;
    }

    /**
     * With no margin rate, the label and value are GONE. Otherwise both are VISIBLE and
     * show the margin at currencyDigits precision followed by the account currency.
     */
    public final void updateMarginInfo()
    {
        boolean hasMargin = order.hasMarginRate();
        TextView label = infoLabel;
        if (!hasMargin)
        {
            if (label == null)
            {
                Preconditions4.throwUninitialized("infoLabel");
                throw null;
            }
            label.setVisibility(View.GONE);
            TextView value = infoValue;
            if (value == null)
            {
                Preconditions4.throwUninitialized("infoValue");
                throw null;
            }
            value.setVisibility(View.GONE);
            return;
        }
        if (label == null)
        {
            Preconditions4.throwUninitialized("infoLabel");
            throw null;
        }
        label.setVisibility(View.VISIBLE);
        TextView value = infoValue;
        if (value == null)
        {
            Preconditions4.throwUninitialized("infoValue");
            throw null;
        }
        value.setVisibility(View.VISIBLE);
        TextView label1 = infoLabel;
        if (label1 == null)
        {
            Preconditions4.throwUninitialized("infoLabel");
            throw null;
        }
        label1.setText(context.getString(R.string.trade_dialog_volume_margin) + " \u2248 ");
        TradeDialogState state = order;
        double margin = state.marginValue;
        // formatGroupedString takes the precision first and the margin value second.
        String s1 = FormatUtils.formatGroupedString(state.currencyDigits, margin);
        TextView value1 = infoValue;
        if (value1 == null)
        {
            Preconditions4.throwUninitialized("infoValue");
            throw null;
        }
        String currency = order.accountCurrency;
        value1.setText(new StringBuilder(s1).append(" ").append(currency).toString());
    }
}
