package net.syronix.metatrader5.ui.history;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.CompositeDateValidator;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.RangeDateSelector;

import java.util.ArrayList;

import net.syronix.metatrader5.R;

import unnamed.CalendarUtils;
import unnamed.Pair;
import unnamed.TimeUtils;

public class HistoryCalendarDatePicker extends RangeDateSelector {
    public boolean rangeComplete;
    public Long selectionStart;

    /**
     * Only dates from epoch 0 up to the current time can be picked, and the given range is
     * preselected.
     */
    public static MaterialDatePicker createPicker(long rangeStart, long rangeEnd) {
        ArrayList constraints = new ArrayList<>();
        constraints.add(new DateValidatorPointForward(0L));
        long upperBound = CalendarUtils.getCalendar().getTimeInMillis();
        constraints.add(new DateValidatorPointBackward(upperBound));

        CalendarConstraints.Builder builder = new CalendarConstraints.Builder();
        CompositeDateValidator validator = new CompositeDateValidator(constraints, CompositeDateValidator.d);
        builder.e = validator;

        CalendarConstraints calendarConstraints = builder.a();

        HistoryCalendarDatePicker picker = new HistoryCalendarDatePicker();
        // A completed state makes the first tap start a new range. selectionStart is null only
        // while this flag is true.
        picker.rangeComplete = true;
        picker.selectionStart = null;

        MaterialDatePicker.Builder datePickerBuilder = new MaterialDatePicker.Builder(picker);
        datePickerBuilder.c = calendarConstraints;
        datePickerBuilder.b = R.style.MaterialCalendarTheme;

        // Calendar uses UTC time
        rangeStart = (long) (rangeStart + TimeUtils.zoneOffset(rangeStart));
        rangeEnd = (long) (rangeEnd + TimeUtils.zoneOffset(rangeEnd));
        datePickerBuilder.e = new Pair(rangeStart, rangeEnd);

        return datePickerBuilder.a();
    }

    @Override
    public final void F(long selection) {
        // Start a new range when the previous one is complete or the date precedes its start
        if (rangeComplete || selection < selectionStart) {
            super.F(selection);
            super.F(selection);
            selectionStart = selection;
            rangeComplete = false;
        } else {
            super.F(selectionStart);
            super.F(selection);
            rangeComplete = (selection != selectionStart);
        }
    }
}
