/*
 * Creates a Material range date picker limited to dates between the epoch and a calendar time read
 * when the picker is built. It also replaces the default range selection with its own tap logic.
 * Taps alternate between opening a range and closing it, and rangeComplete and selectionStart
 * track which kind of tap comes next.
 */
package net.syronix.metatrader5.ui.history;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.CompositeDateValidator;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.RangeDateSelector;

import androidx.core.util.Pair;

import java.util.ArrayList;

import net.syronix.metatrader5.R;

import unnamed.CalendarUtils;
import unnamed.TimeUtils;

public class HistoryCalendarDatePicker extends RangeDateSelector {
    public boolean rangeComplete;
    public Long selectionStart;

    /**
     * The validator combines both bounds, so a date has to pass each one. The selector handed to
     * the builder is a new instance of this class.
     */
    public static MaterialDatePicker createPicker(long rangeStart, long rangeEnd) {
        ArrayList<CalendarConstraints.DateValidator> constraints = new ArrayList<>();
        constraints.add(DateValidatorPointForward.from(0L));
        long upperBound = CalendarUtils.getCalendar().getTimeInMillis();
        constraints.add(DateValidatorPointBackward.before(upperBound));

        CalendarConstraints.Builder builder = new CalendarConstraints.Builder();
        builder.setValidator(CompositeDateValidator.allOf(constraints));

        CalendarConstraints calendarConstraints = builder.build();

        HistoryCalendarDatePicker picker = new HistoryCalendarDatePicker();
        // Starting in the complete state means the first tap always opens a new range. It also
        // keeps the null selectionStart from being unboxed in select, because the || stops before
        // the comparison.
        picker.rangeComplete = true;
        picker.selectionStart = null;

        MaterialDatePicker.Builder<Pair<Long, Long>> datePickerBuilder = MaterialDatePicker.Builder.customDatePicker(picker);
        datePickerBuilder.setCalendarConstraints(calendarConstraints);
        datePickerBuilder.setTheme(R.style.MaterialCalendarTheme);

        // Calendar uses UTC time
        rangeStart = (long) (rangeStart + TimeUtils.zoneOffset(rangeStart));
        rangeEnd = (long) (rangeEnd + TimeUtils.zoneOffset(rangeEnd));
        datePickerBuilder.setSelection(new Pair<>(rangeStart, rangeEnd));

        return datePickerBuilder.build();
    }

    @Override
    public final void select(long selection) {
        // Start a new range when the previous one is complete or the date precedes its start
        if (rangeComplete || selection < selectionStart) {
            // Selecting the same date twice makes a one-day range at once. Example: tapping 5
            // gives 5–5. Tapping 9 then reselects 5 and then 9, giving 5–9 and marking it
            // complete. A later tap on 3 starts over at 3.
            super.select(selection);
            super.select(selection);
            selectionStart = selection;
            rangeComplete = false;
        } else {
            super.select(selectionStart);
            super.select(selection);
            // Tapping the start day again leaves the range incomplete, so the next later tap still
            // extends it.
            rangeComplete = (selection != selectionStart);
        }
    }
}
