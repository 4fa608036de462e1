/*
 * One listener class serves four buttons of the sheet, told apart by the kind fixed at
 * construction. Each branch works through the sheet's own methods and view model.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.Locale;

/**
 * Clicks of ChatDetailsEditSheet: kind 0 closes the sheet, 1 picks a new avatar, 2 picks the
 * dialog's language among the app's languages, 3 saves the details.
 */
public final class ClickAdapter implements View.OnClickListener {
    public final ChatDetailsEditSheet sheet;
    public final byte kind;

    public ClickAdapter(ChatDetailsEditSheet sheet, byte kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        final ChatDetailsEditSheet sheet = this.sheet;
        switch (this.kind) {
            case 0:
                sheet.dismissDialog();
                return;
            case 1:
                sheet.launchImagePicker();
                return;
            case 2: {
                Context context = sheet.requireContext();
                final String[] codes = LocaleUtils.LANGUAGE_CODES;
                String[] names = new String[codes.length];
                for (int i = 0; i < codes.length; i++) {
                    Locale locale = new Locale(codes[i]);
                    // The locale is both the one described and the one used for display, so each
                    // name appears in its own language.
                    names[i] = LocaleUtils.getDisplayName(locale, locale);
                }
                new AlertDialog.Builder(context).setItems(names, (dialog, which) -> {
                    // which indexes codes in the same order as names. The details go to the view
                    // model right after the language is set.
                    sheet.setLanguage(new Locale(codes[which]));
                    sheet.viewModel.updateDetails(sheet.collectChatDetails());
                }).show();
                return;
            }
            // Any kind other than 0 to 2 saves.
            default:
                sheet.viewModel.save(sheet.collectChatDetails());
        }
    }
}
