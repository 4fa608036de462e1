/*
 * Callback interface for agreement caption taps, with one method that takes the agreement.
 */
package unnamed;

import net.syronix.metatrader5.types.ServerLabelInfo;

public interface AgreementActionListener {

    /**
     * An agreement's caption was tapped; the listener opens it.
     */
    void onAgreementSelected(ServerLabelInfo.Agreement agreement);
}
