/*
 * Builds a single-choice AlertDialog from LocaleUtils.LANGUAGES, naming each entry through
 * LocaleUtils.getDisplayName, and checks the entry whose toString equals currentLocale. A tap
 * reports that locale to listener and dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Locale;

/**
 * Picks one of the languages a user can pick (LocaleUtils.LANGUAGES), each named in its own
 * language; the one given as currentLocale (as "en_US", or null for none) starts checked. The
 * picked language goes to listener and the dialog closes.
 */
public class LocaleDialogFragment extends DialogFragment {
    public String currentLocale;
    public LocaleSelectListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Locale[] locales = LocaleUtils.LANGUAGES;
        CharSequence[] names = new CharSequence[locales.length];
        // Stays -1 when currentLocale is null or matches no entry, and the dialog then shows
        // nothing checked.
        int checked = -1;
        for (int i = 0; i < locales.length; i++) {
            names[i] = LocaleUtils.getDisplayName(locales[i], null);
            // Locale's toString joins language and country with an underscore, so English in the
            // US gives en_US.
            if (locales[i].toString().equals(currentLocale)) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    if (listener != null) {
                        listener.onLocaleSelected(locales[which]);
                    }
                    dismiss();
                })
                .create();
    }
}
