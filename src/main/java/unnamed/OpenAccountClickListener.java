/*
 * One class serves all three buttons, each listener built with its kind. onClick reads the
 * fragment's fields when clicked, so the site text is taken as it is shown at that moment.
 */
package unnamed;

import android.view.View;

import net.syronix.metatrader5.ui.accounts.fragments.OpenAccountFragment;

/**
 * The buttons of the open-account dialog, by kind: 0 cancel closes the dialog, 1 opens the
 * company's web site (the text of the site view), 2 submits through the dialog's view model.
 */
public final class OpenAccountClickListener implements View.OnClickListener {
    public final OpenAccountFragment fragment;
    public final byte kind;

    public OpenAccountClickListener(OpenAccountFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        OpenAccountFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                fragment.dismiss();
                break;
            case 1:
                // An empty site text opens nothing.
                if (fragment.companySite != null && fragment.companySite.getText().length() > 0) {
                    // The text is passed on exactly as it stands in the site view.
                    KeyboardUtils.openUrl(fragment.requireContext(), fragment.companySite.getText().toString());
                }
                break;
            // Every kind other than 0 and 1 submits, so an unknown kind behaves like 2 instead of
            // failing.
            default:
                fragment.getViewModel().launchTask();
                break;
        }
    }
}
