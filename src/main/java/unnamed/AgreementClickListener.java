/*
 * Forwards a click on an agreement row to the owning list's item click listener, if one is set.
 */
package unnamed;

import android.view.View;

import net.syronix.metatrader5.types.ServerLabelInfo;
import net.syronix.metatrader5.ui.accounts.controls.AgreementsList;

public final class AgreementClickListener implements View.OnClickListener {
    /**
     * Chooses the switch branch in onClick; 0 and every other value currently lead to the same
     * call.
     */
    public final byte kind;
    public final AgreementsList list;
    public final ServerLabelInfo.Agreement agreement;

    public AgreementClickListener(AgreementsList list, ServerLabelInfo.Agreement agreement, byte kind) {
        this.kind = kind;
        this.list = list;
        this.agreement = agreement;
    }

    @Override
    public final void onClick(View v) {
        byte b = this.kind;
        ServerLabelInfo.Agreement agreement = this.agreement;
        AgreementsList agreementsList = this.list;
        // Both branches read itemClickListener at click time rather than at construction, so a
        // listener set later is still used; with no listener the click does nothing.
        switch (b) {
            case 0: {
                int i = AgreementsList.ZERO_VALUE;
                AgreementActionListener listener = agreementsList.itemClickListener;
                if (listener != null) listener.onAgreementSelected(agreement);
                return;
            }
            default: {
                int i = AgreementsList.ZERO_VALUE;
                AgreementActionListener listener = agreementsList.itemClickListener;
                if (listener != null) listener.onAgreementSelected(agreement);
                return;
            }
        }
    }
}
