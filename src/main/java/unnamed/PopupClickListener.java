/*
 * Handles clicks in VolumePickerDialog's popup, with kind choosing the action. Kinds 0 to 3 step
 * the volume, and kind 4 marks a pending update, starts a history load with the owner's volume and
 * closes the popup. Any other kind only closes the popup.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupClickListener implements View.OnClickListener {
    public final byte kind;
    public final VolumePickerDialog owner;

    public PopupClickListener(VolumePickerDialog owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 pass 0 or 1 with false, and kinds 2 and 3 pass the same values
                // with true.
                this.owner.stepVolume(0, false);
                break;
            case 1:
                this.owner.stepVolume(1, false);
                break;
            case 2:
                this.owner.stepVolume(0, true);
                break;
            case 3:
                this.owner.stepVolume(1, true);
                break;
            case 4:
                // pendingUpdate is set before the history load starts with the current volume and
                // false.
                this.owner.pendingUpdate = true;
                this.owner.callback.startHistoryLoad(this.owner.volume, false);
                VolumePickerDialog volumePickerDialog = this.owner;
                PopupWindow popupWindow = volumePickerDialog.popup;
                // A null popup goes to Preconditions4.throwUninitialized with the name popup
                // instead of being dismissed.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    break;
                } else {
                    Preconditions4.throwUninitialized("popup");
                    throw null;
                }
            default:
                VolumePickerDialog volumePickerDialog1 = this.owner;
                PopupWindow popupWindow1 = volumePickerDialog1.popup;
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                    break;
                } else {
                    Preconditions4.throwUninitialized("popup");
                    throw null;
                }
        }
    }
}
