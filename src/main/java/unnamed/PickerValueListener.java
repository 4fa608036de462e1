/*
 * Sends NumberPicker value changes to a StepperPopupController, with the type byte choosing the
 * reaction. Every case does nothing while the owner's updatingPickers is set, so values set by
 * code don't feed back into the owner. Type 0 and any unlisted type call onPickerChanged. Type 1
 * maps the new index into displayedValues, and type 2 copies the integer picker's value; both then
 * refresh the owner's buttons.
 */
package unnamed;

import android.widget.NumberPicker;

import java.util.List;

public final class PickerValueListener
        implements NumberPicker.OnValueChangeListener {
    public final byte type;
    public final StepperPopupController owner;

    public PickerValueListener(StepperPopupController owner, byte type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int i, int i2) {
        boolean inRange;
        switch (this.type) {
            case 0:
                if (!this.owner.updatingPickers) {
                    this.owner.onPickerChanged();
                }
                break;
            case 1:
                StepperPopupController stepperPopupController = this.owner;
                if (!stepperPopupController.updatingPickers) {
                    List list = stepperPopupController.displayedValues;
                    double value = stepperPopupController.value;
                    // Type 1 treats the new value i2 as an index into displayedValues; e.g. index
                    // 2 of [0.5, 1.0, 2.0] gives 2.0, and an index outside the list leaves value
                    // unchanged.
                    if (0 <= i2 && i2 < list.size()) {
                        inRange = true;
                    } else {
                        inRange = false;
                    }
                    if (inRange) {
                        value = ((Number) list.get(i2))
                                .doubleValue();
                    }
                    stepperPopupController.value = value;
                    stepperPopupController.updateButtons();
                    break;
                }
                break;
            case 2:
                StepperPopupController stepperPopupController2 = this.owner;
                if (!stepperPopupController2.updatingPickers) {
                    NumberPicker numberPicker2 = stepperPopupController2.pickerInteger;
                    if (numberPicker2 == null) {
                        Preconditions4.throwUninitialized("pickerInteger");
                        throw null;
                    } else {
                        // Type 2 reads pickerInteger itself rather than the i2 argument and stores
                        // the integer as a double.
                        stepperPopupController2.value = numberPicker2.getValue();
                        stepperPopupController2.updateButtons();
                        break;
                    }
                }
                break;
            default:
                if (!this.owner.updatingPickers) {
                    this.owner.onPickerChanged();
                }
                break;
        }
    }
}
