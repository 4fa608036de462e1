/*
 * Adapts two unrelated callbacks, so the meaning of target, index and callback depends on which
 * method runs. onResult treats target as an ErrorReporter, index as the key of a pending list and
 * callback as the receiver of the merged list. onReset treats target as the login dialog, callback
 * as the rejected email and index as the rejection reason.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

import net.syronix.metatrader5.ui.chat.ChatLoginDialog;
import net.syronix.finteza.Finteza;
import net.syronix.metatrader5.R;
import net.syronix.tools.Journal;

public final class DialogCallbackAdapter implements ActionCallback3, RegistrationCallback {
    public final Object target;
    public final int index;
    public final Object callback;

    public DialogCallbackAdapter(int i, Object obj, Object obj2) {
        this.target = obj;
        this.index = i;
        this.callback = obj2;
    }

    @Override
    public final void onResult(Object obj) {
        ErrorReporter errorReporter = (ErrorReporter) this.target;
        Callback3 taggedCallback = (Callback3) this.callback;
        List list = (List) obj;
        // A batch arriving for a key with no pending list is dropped, and localeData is left
        // untouched.
        List list2 = (List) errorReporter.entries.get(this.index);
        if (list2 != null) {
            errorReporter.localeData = list;
            if (list != null) {
                // Batches accumulate, so each dispatch carries every entry received so far for
                // this key, not only the latest batch.
                list2.addAll(list);
            }
            // A null batch still overwrites localeData. The accumulated list is dispatched only
            // after a non-null batch.
            if (errorReporter.localeData != null) {
                taggedCallback.onResult(StatusMessage.of(list2));
            }
        }
    }

    @Override
    public final void onReset() {
        ChatLoginDialog dialog = (ChatLoginDialog) this.target;
        String email = (String) this.callback;
        dialog.analytics.getClass();
        AnalyticsTracker.logEvent("MQL5 Register Invalid Email");
        // The generic invalid-login error is shown first for every reason; only some reasons add
        // an email-field error below.
        dialog.showLoginError(dialog.getString(R.string.login_invalid));
        // Reason ordinal 0 takes the blacklisted-domain path below; ordinals 1 to 3 show the
        // email-required error; any other ordinal keeps only the generic error.
        int reason = ArrayUtils.ordinalOf(this.index);
        if (reason != 0) {
            if (reason != 1 && reason != 2 && reason != 3) {
                return;
            }
            dialog.showEmailError(dialog.getString(R.string.email_required));
            return;
        }
        String message = "Domain for email " + email + " in black list";
        dialog.emailValidatorLog.getClass();
        Journal.add("EmailValidator", message);
        dialog.emailHelper.getClass();
        // The analytics event carries only the value EmailUtils.extractDomain derives from the
        // email, under unit "domain"; the full address goes only into the journal message.
        String domain = EmailUtils.extractDomain(email);
        HashMap map = new HashMap<>();
        map.put("unit", "domain");
        map.put("value", domain);
        dialog.analytics.getClass();
        Finteza.logEvent("Registration Fake Email", map);
        dialog.showEmailError(dialog.getString(R.string.mql_bad_email_error));
    }
}
