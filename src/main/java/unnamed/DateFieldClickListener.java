/*
 * Click handler for a date-time dialog's buttons. Action 0 stores the picked time in pendingTime
 * and any other action stores 0; either way the dialog is then dismissed.
 */
package unnamed;

import android.view.View;

public final class DateFieldClickListener implements View.OnClickListener {
    public final DateTimeDialog owner;
    public final byte action;

    public DateFieldClickListener(DateTimeDialog owner, byte action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // 0 applies the picked date and time, any other action clears it
        switch (action) {
            case 0:
                // Focus leaves all three pickers before the selection is read, so a value still
                // being typed into one of them is taken in.
                owner.datePicker.clearFocus();
                owner.hourPicker.clearFocus();
                owner.minutePicker.clearFocus();
                owner.pendingTime = owner.getSelectedDate().getTime();
                owner.dismiss();
                break;

            default:
                owner.pendingTime = 0;
                owner.dismiss();
                break;
        }
    }
}
