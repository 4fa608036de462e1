/*
 * Each emitted value replaces the agreements list's error: an ErrorMessage2 is turned into text
 * with the fragment's context, and null clears the error.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import net.syronix.metatrader5.ui.accounts.controls.AgreementsList;
import net.syronix.metatrader5.ui.accounts.fragments.RealExperienceFragment;

/**
 * Collects the agreement error of the real-account experience step (an ErrorMessage2, or null
 * once the agreement is accepted) into the screen's agreements list.
 */
public final class ExperienceUiCollector implements FlowCollector<Object> {
    public final RealExperienceFragment fragment;

    public ExperienceUiCollector(RealExperienceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation<? super Unit> continuation) {
        AgreementsList list = fragment.agreementsList;
        // A null list drops the value; later emissions are not affected.
        if (list != null) {
            list.setAcceptedError(value != null ? ((ErrorMessage2) value).toText(fragment.requireContext()) : null);
        }
        // Returns Unit at once, so collection goes on without suspending.
        return Unit.INSTANCE;
    }
}
