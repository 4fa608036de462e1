/*
 * Made per checkbox row with the list, the agreement and its checkbox, so a click needs no lookup
 * to report which agreement changed.
 */
package unnamed;

import android.view.View;

import net.syronix.channels.MaterialCheckedView;
import net.syronix.metatrader5.types.ServerLabelInfo;
import net.syronix.metatrader5.ui.accounts.controls.AgreementsList;

/**
 * Click on a required agreement's checkbox: passes the agreement and its new checked state to the
 * list's item check listener. The click is dropped when no listener is set.
 */
public final class AgreementCheckListener implements View.OnClickListener {
    public final byte kind;
    public final AgreementsList list;
    public final ServerLabelInfo.Agreement agreement;
    public final MaterialCheckedView checkBox;

    public AgreementCheckListener(AgreementsList list, ServerLabelInfo.Agreement agreement, MaterialCheckedView checkBox, byte kind) {
        this.kind = kind;
        this.list = list;
        this.agreement = agreement;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        // The list's listener is read at click time, so a listener set after the row was built is
        // still used.
        AgreementListener2 listener = this.list.itemCheckListener;
        if (listener != null) {
            // The state passed is whatever the checkbox reports when the click is handled.
            listener.onAgreementChanged(this.agreement, this.checkBox.isChecked());
        }
    }
}
