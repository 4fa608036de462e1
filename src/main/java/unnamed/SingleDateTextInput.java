/*
 * Single-date text-field handler that writes a date value into a SingleDateSelector and reports
 * the outcome to a DateSelectionCallback. The constructor passes the text, format, layout and
 * constraints to the material superclass and keeps the selector, the callback and a second
 * TextInputLayout. h reads the second layout's error and then calls onInvalid. i stores the given
 * Long on the selector, where null clears it, and reports the stored value through onSelected.
 */
package unnamed;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.SingleDateSelector;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;

public final class SingleDateTextInput extends com.google.android.material.datepicker.g {
    public final SingleDateSelector selector;
    public final DateSelectionCallback validator;
    public final TextInputLayout inputLayout;

    public SingleDateTextInput(SingleDateSelector singleDateSelector, String str, SimpleDateFormat dateFormat, TextInputLayout textInputLayout, CalendarConstraints calendarConstraints, DateSelectionCallback callback, TextInputLayout textInputLayout2) {
        super(str, dateFormat, textInputLayout, calendarConstraints);
        this.selector = singleDateSelector;
        this.validator = callback;
        this.inputLayout = textInputLayout2;
    }

    @Override
    public final void h() {
        this.inputLayout.getError();
        this.validator.onInvalid();
    }

    @Override
    public final void i(Long l) {
        SingleDateSelector singleDateSelector = this.selector;
        if (l == null) {
            singleDateSelector.a = null;
        } else {
            singleDateSelector.a = l;
        }
        // The callback receives the value read back from the selector, which is null when the
        // input was null.
        this.validator.onSelected(singleDateSelector.a);
    }
}
