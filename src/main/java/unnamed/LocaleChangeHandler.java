/*
 * Callback for a compose form in which the variant picks the reaction to a result. Variant 0 takes
 * a chosen role and opens a user-picker fragment. Variant 1 takes a locale selection and stores
 * and shows it. Any other variant replaces the form's user list. Variant 0 hands the picker a new
 * handler of variant 2, so the users picked there come back through the default branch into the
 * same form.
 */
package unnamed;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LocaleChangeHandler implements ActionCallback3 {
    public final byte variant;
    public final ComposeFormHolder holder;

    public LocaleChangeHandler(ComposeFormHolder composeFormHolder, byte variant) {
        this.variant = variant;
        this.holder = composeFormHolder;
    }

    @Override // unnamed.ActionCallback3
    public final void onResult(Object obj) {
        switch (this.variant) {
            case 0:
                UserRole role = (UserRole) obj;
                ComposeFormHolder composeFormHolder = this.holder;
                ChatAddUsersFragment chatAddUsersFragment = new ChatAddUsersFragment();
                // The picker works on the form's own pending list and gets no existing chat.
                chatAddUsersFragment.chatId = -1L;
                chatAddUsersFragment.role = role;
                // The cast requires the form's items to be an ArrayList and throws
                // ClassCastException otherwise.
                chatAddUsersFragment.initialUsers = (ArrayList) composeFormHolder.userList.items;
                chatAddUsersFragment.usersCallback = new LocaleChangeHandler(composeFormHolder, (byte) 2);
                composeFormHolder.showFragment(chatAddUsersFragment);
                return;
            case 1:
                LocaleSelection selection = (LocaleSelection) obj;
                AppHelper appHelper = this.holder.appHelper;
                Locale locale = selection.locale;
                ComposeFormHolder composeFormHolder2 = this.holder;
                // The selection is stored before the view check, so without a view a null locale
                // stays null in the form.
                composeFormHolder2.locale = locale;
                if (composeFormHolder2.localeView != null) {
                    // With a view present, a null selection is replaced by the current locale, and
                    // that locale is stored as well.
                    if (locale == null) {
                        appHelper.getClass();
                        locale = LocaleUtils.getCurrentLocale();
                        composeFormHolder2.locale = locale;
                    }
                    TextView textView = composeFormHolder2.localeView;
                    if (locale == null) {
                        appHelper.getClass();
                        locale = LocaleUtils.getCurrentLocale();
                    }
                    appHelper.getClass();
                    // The same locale is passed for both arguments of getDisplayName.
                    textView.setText(LocaleUtils.getDisplayName(locale, locale));
                    return;
                }
                return;
            default:
                // Any variant other than 0 and 1 expects obj to be a List.
                this.holder.userList.setItems((List) obj);
                return;
        }
    }
}
