package unnamed;

import net.syronix.metatrader5.types.ServerLabelInfo;

public interface AgreementListener2 {

    /**
     * Receives the agreement together with its accepted flag.
     */
    void onAgreementChanged(ServerLabelInfo.Agreement agreement, boolean accepted);
}
