/*
 * One object serves three listener interfaces of the agreements list and routes each of them to
 * the same fragment. It keeps no state of its own, so the accepted set and the agreed flag live
 * only in the view model.
 */
package unnamed;

import java.util.Set;

import net.syronix.metatrader5.types.ServerLabelInfo;
import net.syronix.metatrader5.ui.accounts.fragments.PersonalDataFragment;

/**
 * Forwards the agreements list of the personal data page to the fragment: a tapped agreement is
 * opened in the web browser, a checked or unchecked one is kept in the view model's accepted set,
 * and the accept switch sets the view model's agreed state.
 */
public final class PersonalDataListener implements AgreementActionListener, EnabledListener, AgreementListener2 {
    public final PersonalDataFragment fragment;

    public PersonalDataListener(PersonalDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAgreementSelected(ServerLabelInfo.Agreement agreement) {
        TypedDelegate browser = fragment.scrollHelper;
        // A null agreement, or a fragment without its browser helper, makes the tap do nothing.
        if (agreement == null || browser == null) {
            return;
        }
        // The language placeholder in the agreement URL is replaced before the page is opened.
        browser.openWebsite(fragment.requireContext(), LocaleUtils.replaceLangPlaceholder(agreement.url), false);
    }

    @Override
    public final void onAgreementChanged(ServerLabelInfo.Agreement agreement, boolean accepted) {
        // By the Set contract, adding an agreement already in the set or removing one not in it
        // changes nothing, so repeated checks or unchecks leave the set as it was.
        Set acceptedSet = fragment.getViewModel().acceptedAgreements;
        if (accepted) {
            acceptedSet.add(agreement);
        } else {
            acceptedSet.remove(agreement);
        }
    }

    @Override
    public final void onEnabledChanged(boolean enabled) {
        fragment.getViewModel().setAgreed(enabled);
    }
}
