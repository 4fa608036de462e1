/*
 * Text watcher for one field of a date-range input, built on g with the format, layout and
 * constraints. kind 0 writes the selector's d field and any other kind writes its e field. h
 * stores null and i stores the given date. Each then calls selector.a with both layouts and the
 * validator.
 */
package unnamed;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.RangeDateSelector;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;

public final class RangeDateInputWatcher extends com.google.android.material.datepicker.g {
    public final RangeDateSelector selector;
    public final TextInputLayout startLayout;
    public final TextInputLayout endLayout;
    public final SelectionListener validator;
    public final byte isStartField;

    public RangeDateInputWatcher(
            RangeDateSelector selector, String todayString, SimpleDateFormat simpleDateFormat, TextInputLayout dateFormatTil, CalendarConstraints constraints,
            TextInputLayout startTextInputLayout, TextInputLayout endTextInputLayout, SelectionListener materialTextInputErrorPopulator, byte kind) {
        super(todayString, simpleDateFormat, dateFormatTil, constraints);
        this.isStartField = kind;
        this.selector = selector;
        this.startLayout = startTextInputLayout;
        this.endLayout = endTextInputLayout;
        this.validator = materialTextInputErrorPopulator;
    }

    @Override
    public final void h() {
        RangeDateSelector selector = this.selector;
        if (this.isStartField == 0) {
            selector.d = null;
            selector.a(this.startLayout, this.endLayout, this.validator);
        } else {
            selector.e = null;
            selector.a(this.startLayout, this.endLayout, this.validator);
        }
    }

    @Override
    public final void i(Long date) {
        RangeDateSelector selector = this.selector;
        if (this.isStartField == 0) {
            selector.d = date;
            selector.a(this.startLayout, this.endLayout, this.validator);
        } else {
            selector.e = date;
            selector.a(this.startLayout, this.endLayout, this.validator);
        }
    }
}
