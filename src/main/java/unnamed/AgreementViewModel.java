/*
 * Tracks whether the user has agreed overall and which agreements were accepted, and turns both
 * into bit masks that share one layout. setAgreed stores a changed value in agreedState and then
 * calls validateAgreed, which sets or clears the error in errorState; agreedFlow and errorFlow
 * wrap those two states. computeFlags builds the mask of what is required and computeEnabledFlags
 * the mask of what is satisfied. Bit 0 stands for the overall agreement, and bits 1 to 10 stand
 * for list positions 0 to 9.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.ServerLabelInfo;

public abstract class AgreementViewModel extends CloseableStore {
    /**
     * There are 11 entries: index 0 is the overall agreement and index i + 1 is the agreement at
     * list position i.
     */
    public static final int[] bitFlags = {
        0x1, 0x2, 0x4, 0x8, 0x10, 0x20, 0x40, 0x80, 0x100, 0x200, 0x400
    };
    /**
     * computeEnabledFlags counts a required agreement as satisfied only if that same object is in
     * this set.
     */
    public final LinkedHashSet acceptedAgreements = new LinkedHashSet();
    public final VersionState agreedState = StateFlowFactory.create(false);
    public final VersionFlow agreedFlow = new VersionFlow(agreedState);
    public final VersionState errorState = StateFlowFactory.create(null);
    public final VersionFlow errorFlow = new VersionFlow(errorState);

    public final void setAgreed(boolean agreed) {
        // An unchanged value returns early, so the error state is only re-evaluated on a real
        // change.
        if (agreedState.getValue().equals(agreed)) {
            return;
        }
        agreedState.updateState(null, agreed);
        validateAgreed(agreed);
    }

    public final boolean validateAgreed(boolean agreed) {
        // Not agreeing sets the error message; agreeing clears it and makes the method return
        // true.
        ErrorMessage2 errorMessage2 = !agreed ? new ErrorMessage2(R.string.error_need_to_accept_agreement) : null;
        errorState.setStateValue(errorMessage2);
        return errorMessage2 == null;
    }

    public static int computeFlags(List agreements) {
        int count = ((Collection) agreements).size();
        // Bit 0 is always part of the required mask, because the overall agreement is always
        // needed.
        int flags = 1;

        for (int i = 0; i < count; i++) {
            ServerLabelInfo.Agreement agr = (ServerLabelInfo.Agreement) agreements.get(i);
            if (agr.isRequired()) {
                int index = i + 1;
                // Positions past 9 have no bit and are skipped; for three agreements with the last
                // two required, the result is 1 | 4 | 8 = 13.
                if (index < 11) {
                    flags |= bitFlags[index];
                }
            }
        }

        return flags;
    }

    public final int computeEnabledFlags(List agreements) {
        // Bit 0 is set only while the agreed state holds true, so it matches bit 0 of computeFlags
        // only after agreement.
        int flags = ((Boolean)agreedFlow.source.getValue()).booleanValue() ? bitFlags[0] : 0;
        int count = ((Collection) agreements).size();

        for (int i = 0; i < count; i++) {
            ServerLabelInfo.Agreement agr = (ServerLabelInfo.Agreement) agreements.get(i);
            if (agr.isRequired() && acceptedAgreements.contains(agr)) {
                int index = i + 1;
                if (index < 11) {
                    flags |= bitFlags[index];
                }
            }
        }

        return flags;
    }
}
