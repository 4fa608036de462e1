/*
 * Runs the chat profile sheet action that kind picks, against the dialogs fragment. Kind 1 pushes
 * a blocked users fragment, and kind 2 asks the fragment for its logout dialog. Every other kind,
 * 0 and 3 included, opens the profile page address through KeyboardUtils.openUrl.
 */
package unnamed;

import android.content.Context;

import java.util.Locale;

import net.syronix.channels.ChatBannedUsersFragment;
import net.syronix.metatrader5.R;

/**
 * An action of the chat profile sheet that a chat dialogs screen shows (showChatActions); the
 * kind picks it: 0 the user's profile page, 1 the users the user blocked, 2 the logout
 * confirmation, 3 the removal of the account, done on the profile page as well.
 */
public final class ContactActionListener implements SheetAction {
    public final ChatDialogsBaseFragment fragment;
    public final byte kind;

    public ContactActionListener(ChatDialogsBaseFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // The blocked users open in the pane the dialogs open in.
                int pane = DisplayUtils2.densityChecked ? R.id.content_right : R.id.content;
                // The pane follows DisplayUtils2.densityChecked at click time, and
                // addToBackStack(null) lets Back return to the dialogs.
                fragment.getParentFragmentManager().beginTransaction()
                        .replace(pane, new ChatBannedUsersFragment())
                        .addToBackStack(null)
                        .commit();
                break;
            }
            case 2:
                fragment.showLogoutDialog();
                break;
            default: {
                // The profile page's address is made of the language and the chat login.
                Context context = fragment.getContext();
                // A fragment that is not attached has no context, and the action then does
                // nothing.
                if (context == null) {
                    return;
                }
                // The language comes from the device's default locale, for example "en", not from
                // the chat account.
                String language = Locale.getDefault().getLanguage();
                KeyboardUtils.openUrl(context, "https://www.community.example/" + language + "/users/" + fragment.account.currentUserLogin());
                break;
            }
        }
    }
}
