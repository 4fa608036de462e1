/*
 * Forwards agreement events from the UI to a RealExperienceFragment. A checkbox change adds or
 * removes the agreement in the view model's accepted set, and selecting an agreement opens its URL
 * after LocaleUtils.replaceLangPlaceholder. The enabled flag goes to setAgreed.
 */
package unnamed;

import java.util.Set;

import net.syronix.metatrader5.types.ServerLabelInfo;
import net.syronix.metatrader5.ui.accounts.fragments.RealExperienceFragment;

public final class RealExperienceAgreementHandler implements AgreementActionListener, EnabledListener, AgreementListener2 {

    public final RealExperienceFragment agreementChecked;

    public RealExperienceAgreementHandler(RealExperienceFragment realExperienceFragment) {
        this.agreementChecked = realExperienceFragment;
    }

    @Override
    public final void onAgreementChanged(ServerLabelInfo.Agreement agreement, boolean checked) {
        // The accepted set is changed in place; as with any Set, adding an agreement twice or
        // removing an absent one leaves it unchanged.
        Set i = this.agreementChecked.getViewModel().acceptedAgreements;
        if (checked) {
            i.add(agreement);
        } else {
            i.remove(agreement);
        }
    }

    @Override
    public final void onAgreementSelected(ServerLabelInfo.Agreement agreement) {
        String url = agreement.url;
        String url2 = LocaleUtils.replaceLangPlaceholder(url);

        TypedDelegate typedDelegate = this.agreementChecked.experienceHelper;
        typedDelegate.openWebsite(this.agreementChecked.getHostContext(), url2, false);
    }

    @Override
    public final void onEnabledChanged(boolean enabled) {
        this.agreementChecked.getViewModel().setAgreed(enabled);
    }
}
