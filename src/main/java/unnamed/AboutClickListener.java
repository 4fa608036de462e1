/*
 * Runs one about-screen action per click, picked by the kind byte fixed at construction. Kinds 0
 * and 1 navigate to the settings or journal destination, and any value outside 0 to 6 navigates to
 * the contact destination. Kind 2 shows a theme dialog, kind 3 opens the store listing for the
 * app's own package, and kind 4 opens a localized help page. Kinds 5 and 6 hand the context to the
 * fragment's community and algo-trading openers. Every branch reads its collaborators from the
 * fragment at click time, so those fields must be set before the first click.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.about.AboutFragment;
import net.syronix.tools.Journal;
import net.syronix.tools.Settings;

public final class AboutClickListener implements View.OnClickListener {

    public final AboutFragment fragment;
    /**
     * Selects the branch in onClick; negative bytes and values above 6 all fall to the default
     * branch.
     */
    public final byte kind;

    public AboutClickListener(AboutFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int command;
        switch (kind) {
            case 0:
                // When DisplayUtils2.densityChecked is set, the destination opens in the
                // right-hand content pane, otherwise in the main content container; kinds 0 and 1
                // and the default branch use the same choice.
                if (DisplayUtils2.densityChecked) {
                    command = R.id.content_right;
                } else {
                    command = R.id.content;
                }
                ((FragmentRouter) fragment.navigator).navigate(command, R.id.nav_settings, null, null);
                return;
            case 1:
                if (DisplayUtils2.densityChecked) {
                    command = R.id.content_right;
                } else {
                    command = R.id.content;
                }
                ((FragmentRouter) fragment.navigator).navigate(command, R.id.nav_journal, null, null);
                return;
            case 2:
                new ThemeDialogFragment().show(fragment.getParentFragmentManager(), null);
                return;
            case 3:
                String packageName = fragment.requireContext().getPackageName();
                // A null or empty package name skips both the store launch and the timeout reset.
                if (!(packageName == null || packageName.length() == 0)) {
                    var parse = Uri.parse("market://details?id=".concat(packageName));
                    try {
                        fragment.startActivity(new Intent("android.intent.action.VIEW", parse));
                    } catch (ActivityNotFoundException unused) {
                        Journal.add("Android", "Unable to open market application");
                    }
                    // Sits outside the try, so RateDialog.Timeout is reset to 0 whether or not the
                    // store activity started.
                    Settings.setLong("RateDialog.Timeout", 0L);
                }
                return;
            case 4:
                ModifyPositionUseCase modifyPositionUseCase = fragment.urlManager;
                if (modifyPositionUseCase == null) {
                    // An unset urlManager ends the click in an exception: throwUninitialized is
                    // called, and if it returns, throw null raises a NullPointerException.
                    Preconditions4.throwUninitialized("urlManager");
                    throw null;
                }

                var context = fragment.requireContext();
                var locale = ModifyPositionUseCase.localeOf(context);
                var language = LocaleUtils.getSupportedLanguageShort(locale);
                // The same locale both chooses the short language code placed in the path and is
                // passed to format.
                String supportUrl = String.format(locale, "https://www.trading-terminal.example/%s/mobile-trading/android/help", language);

                // The owner must be a TypedDelegate, or the cast throws ClassCastException.
                var openWebsite = (TypedDelegate) modifyPositionUseCase.owner;
                openWebsite.openWebsite(context, supportUrl, true);
                return;
            case 5:
                MultiHolder multiHolder = fragment.openMenuTradersCommunity;
                if (multiHolder == null) {
                    // Same unset-field handling as for urlManager, for the community opener.
                    Preconditions4.throwUninitialized("openMenuTradersCommunity");
                    throw null;
                }
                multiHolder.openCommunity(fragment.requireContext());
                return;
            case 6:
                ModifyPositionUseCase useCase = fragment.urlManager;
                if (useCase == null) {
                    Preconditions4.throwUninitialized("urlManager");
                    throw null;
                }
                useCase.openAlgoTrading(fragment.requireContext());
                return;
            default:
                if (DisplayUtils2.densityChecked) {
                    command = R.id.content_right;
                } else {
                    command = R.id.content;
                }
                ((FragmentRouter) fragment.navigator).navigate(command, R.id.nav_contact_dev, null, null);
                break;
        }
    }
}
