/*
 * Lets the user choose a date plus an hour and minute, all read and built in UTC, and checks the
 * choice against optional minDate and maxDate bounds. newInstance puts the initial Date, the
 * visibility flags and the title resource into the fragment arguments. onViewCreated reads them
 * back, fills the pickers and applies the bounds. Each date change, and the end of view setup,
 * runs validateSelection, which rebuilds the chosen moment with getSelectedDate and shows an error
 * and disables submit when it is out of range. On every dismissal the listener receives
 * pendingTime, which is then reset to 0.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import net.syronix.metatrader5.R;

public class DateTimeDialog extends BaseDialogFragment {

    public NumberPicker hourPicker;
    public NumberPicker minutePicker;
    public DatePicker datePicker;
    public Date minDate, maxDate;
    public OnDateTimeSetListener listener;
    public TextView errorHint;
    public Button submitButton;
    /**
     * Reported to the listener on each dismissal and zeroed afterwards, so a later dismissal
     * reports 0 unless the value is set again in between.
     */
    public long pendingTime = 0;

    /**
     * A null date is stored as-is; it later fails the instanceof check, so the pickers keep their
     * defaults. Passing -1 as titleRes hides the title.
     */
    public static DateTimeDialog newInstance(
            int titleRes, Date date, boolean showDate, boolean showTime) {

        DateTimeDialog dialog = new DateTimeDialog();
        Bundle args = new Bundle();
        args.putSerializable("time", date);
        args.putBoolean("show_date", showDate);
        args.putBoolean("show_time", showTime);
        args.putInt("title", titleRes);

        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_datetime, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        datePicker = view.findViewById(R.id.datepicker);
        hourPicker = view.findViewById(R.id.hour_picker);
        minutePicker = view.findViewById(R.id.minute_picker);
        errorHint = view.findViewById(R.id.error_hint);

        // Ranges 0-23 and 0-59 match Calendar HOUR_OF_DAY and MINUTE, which getSelectedDate feeds
        // straight into Calendar.set.
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setOnValueChangedListener(new TimePickerChangeListener(this, (byte) 0));

        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setOnValueChangedListener(new TimePickerChangeListener(this, (byte) 1));

        submitButton = view.findViewById(R.id.submit_button);
        submitButton.setOnClickListener(new DateFieldClickListener(this, (byte) 0));

        Button buttonCancel = view.findViewById(R.id.cancel_button);
        buttonCancel.setOnClickListener(new DateFieldClickListener(this, (byte) 1));

        Bundle args = getArguments();
        if (args != null) {
            boolean showDate = args.getBoolean("show_date", true);
            boolean showTime = args.getBoolean("show_time", true);

            View vDate = view.findViewById(R.id.datepicker);
            if (vDate != null) vDate.setVisibility(showDate ? View.VISIBLE : View.GONE);
            View vTime = view.findViewById(R.id.time_layout);
            if (vTime != null) vTime.setVisibility(showTime ? View.VISIBLE : View.GONE);

            Object dateObj = args.getSerializable("time");
            if (dateObj instanceof Date) {
                Date date = (Date) dateObj;
                // Reading the Date in UTC means a moment at 12:30 UTC shows as 12 and 30 whatever
                // the device time zone.
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                calendar.setTimeInMillis(date.getTime());
                hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
                minutePicker.setValue(calendar.get(Calendar.MINUTE));

                // The picker limits are applied only here, and only when a Date argument exists,
                // so minDate and maxDate must be assigned before the view is created.
                // validateSelection still reads them on every call.
                if (minDate != null) {
                    datePicker.setMinDate(minDate.getTime());
                }
                if (maxDate != null) {
                    datePicker.setMaxDate(maxDate.getTime());
                }

                datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        validateSelection();
                    }
                });
            }

            // An absent title key yields -1, which hides the title view.
            int title = args.getInt("title", -1);

            TextView titleHint = view.findViewById(R.id.title);
            titleHint.setVisibility(title == -1 ? View.GONE : View.VISIBLE);
            if (title != -1) titleHint.setText(title);
        }

        // Runs once even without arguments so that the error hint and the submit button match the
        // initial picker values.
        validateSelection();
    }

    public final void validateSelection() {

        Date date = getSelectedDate();
        String errorMessage = null;

        // If both checks fail, which can only happen when minDate is after maxDate, the maxDate
        // message replaces this one because it is assigned later.
        if (minDate != null && date.getTime() < minDate.getTime()) {
            errorMessage = String.format(
                getContext().getString(R.string.selected_value_cannot_be_less_than)
                , ArrayUtils.concat(
                    "\n"
                    , FormatUtils.formatDate(minDate, getContext())
                    , " "
                    , FormatUtils.formatTime(minDate.getTime(), true)));
        }

        if (maxDate != null && date.getTime() > maxDate.getTime()) {
            errorMessage = String.format(
                getContext().getString(R.string.selected_value_cannot_be_greater_than)
                , ArrayUtils.concat(
                    "\n"
                    , FormatUtils.formatDate(maxDate, getContext())
                    , " "
                    , FormatUtils.formatTime(maxDate.getTime(), true)));
        }

        errorHint.setText(errorMessage);
        errorHint.setVisibility(errorMessage == null ? View.GONE : View.VISIBLE);
        submitButton.setEnabled(errorMessage == null);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDateTimeSet(pendingTime);
        }
        pendingTime = 0;
    }

    /**
     * The hour 9 and minute 5 on the chosen day become 09:05:00.000 UTC.
     */
    public final Date getSelectedDate() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int date = hourPicker.getValue();
        calendar.set(
            datePicker.getYear(),
            datePicker.getMonth(),
            datePicker.getDayOfMonth(),
            date,
            minutePicker.getValue(),
            0
        );
        // Calendar.getInstance starts from the current time, so without this the leftover
        // milliseconds would make bound comparisons vary from call to call.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
