/*
 * Each picker change makes the owner call validateSelection. Neither the values nor kind are read
 * here, so the hour and minute pickers trigger the same check.
 */
package unnamed;

import android.widget.NumberPicker;

/**
 * Listens to the hour (kind 0) or minute (kind 1) picker of a DateTimeDialog and checks the new
 * selection against the dialog's bounds.
 */
public final class TimePickerChangeListener implements NumberPicker.OnValueChangeListener {
    public final DateTimeDialog owner;
    public final byte kind;

    public TimePickerChangeListener(DateTimeDialog owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        this.owner.validateSelection();
    }
}
