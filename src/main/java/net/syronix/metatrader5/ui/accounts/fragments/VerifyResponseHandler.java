/*
 * Drives the confirmation-code step after a verify response from the terminal: a non-zero result
 * type shows an error dialog, otherwise the stored phone and email hashes decide which code inputs
 * appear. Each shown input gets a CodeWatcher that parses the typed digits, asks AccountsBase for
 * a hash and compares it with the stored one. The two watchers share phoneCode, emailCode and each
 * other's validity, so the callback and the demo or real account step run only once every required
 * code matches. A new response replaces earlier watchers rather than adding to them.
 */
package net.syronix.metatrader5.ui.accounts.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ScrollView;

import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountSelectionCallback;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.tools.Journal;
import net.syronix.ui.EventListener;
import net.syronix.ui.Publisher;

/*
 *  Handler of the verification process stages
 */
class VerifyResponseHandler implements EventListener {
    /**
     * Base watcher for one code field; subclasses supply onCodeEntered, and the outcome of the
     * latest edit is kept in valid so the other field's watcher can read it.
     */
    abstract class CodeWatcher implements TextWatcher {
        //  whether the last entered code was verified
        private boolean valid = false;

        //  parse the code from a string
        private long parseCode(final CharSequence s) {
            // Any text Long.parseLong rejects becomes 0: "0042" gives 42, while "12a" or a number
            // past Long.MAX_VALUE gives 0, which is then checked like any other code.
            try {
                return Long.parseLong(s.toString());
            } catch (NumberFormatException nfe) {
                return 0L;
            }
        }

        //  indicate was the watcher successful
        boolean isValid() {
            return valid;
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            //  ignore the empty string
            valid = false;
            // valid is cleared before this check, so erasing a field withdraws an earlier success.
            // Only non-empty text reaches onCodeEntered, and its result is stored after it
            // returns, so during that call this watcher still reports its previous state.
            if (s.length() <= 0) return;

            //  process the code
            valid = onCodeEntered(parseCode(s));
        }

        @Override
        public void afterTextChanged(final Editable s) {
        }

        //  handler for the code
        protected abstract boolean onCodeEntered(final long code);
    }

    final RegistrationFragment fragment;
    final AccountSelectionCallback callback;
    /**
     * Last codes typed into each field, whether or not they matched; both are handed to
     * onCodesVerified together.
     */
    long phoneCode, emailCode;

    /**
     * Current watchers, kept so a later response can detach them from their inputs before
     * attaching new ones; null until the first response that needs that code.
     */
    CodeWatcher phoneWatcher, emailWatcher;

    VerifyResponseHandler(RegistrationFragment r, AccountSelectionCallback c) {
        fragment = r;
        callback = c;
        phoneWatcher = emailWatcher = null;
    }

    /**
     * Shows an alert with a single OK button whose listener just dismisses it.
     */
    private void showError(final Context ctx, final int result_type) {
        final AlertDialog alert =  new AlertDialog.Builder(ctx).create();
        alert.setMessage(fragment.getString(R.string.confirmation_code_send_error));
        alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DismissOnClickListener(this));
        alert.show();
    }
    /**
     * Copies the text of the given input into a new char array, which is passed alongside the code
     * to the hash request.
     */
    char[] readCode(final TextInput code) {
        return code.getText().toString().toCharArray();
    }
    /**
     * A null hash, or one made only of zero bytes, counts as no code required; a single non-zero
     * byte is enough to require it.
     */
    private boolean hasNonZero(final byte[] buffer) {
        if (buffer == null) return false;
        for(byte b : buffer) {
            if (b != 0) return true;
        }
        return false;
    }
    /**
     * Byte-by-byte comparison that stops at the first difference; both arrays must be non-null,
     * and arrays of different lengths are unequal at once.
     */
    boolean hashesEqual(final byte[] buf1, final byte[] buf2) {
        if (buf1.length != buf2.length) return false;
        for(int i = 0; i < buf1.length; i++) {
            if (buf1[i] != buf2[i]) return false;
        }
        return true;
    }

    /**
     * Final step after verification: demo mode allocates a demo account, otherwise the real
     * account form is submitted.
     */
    void refreshState() {
        //  continue with the demo or the real account allocation
        if (fragment.demoMode) {
            fragment.allocateDemo();
        } else {
            fragment.submitRealAccount();
        }
    }

    /**
     * Smooth-scrolls so the given view's top offset sits at the top of the scroll view; nothing
     * happens if the layout has no such scroll view.
     */
    private void scrollTo(final View view) {
        final ScrollView scroll = (ScrollView) fragment.rootView.findViewById(R.id.scroll_view);
        if (scroll != null) scroll.smoothScrollTo(0, view.getTop());
    }

    @Override
    public void onVerifyResponse(final int result_type, final int result, final Object data) {
        // Unsubscribing first makes this handler take one response per subscription, even when the
        // activity is gone and the method returns early below.
        Publisher.unsubscribe((short) 49, this);
        final Context ctx = fragment.getMainActivity();
        if (ctx == null) return;

        //  processing errors
        if (result_type != 0) {
            // Processing ends here for any non-zero result type, after a dialog and a log entry,
            // so no code inputs are shown; 1032 and 1033 pass their own message ids and every
            // other value takes the default.
            switch (result_type) {
                case 1032:
                    showError(ctx, R.string.confirmation_code_send_error_email);
                    break;
                case 1033:
                    showError(ctx, R.string.confirmation_code_send_error_phone);
                    break;
                default:
                    showError(ctx, R.string.confirmation_code_send_error);
                    break;
            }
            Journal.debug("Verify", "Verify socket error. Code=" + result_type);
            return;
        }

        //  get account information from the terminal
        final AccountsBase accounts = AccountsBase.getInstance();
        // Stored on the fragment, so the watchers created below read its hashes when the user
        // types rather than at this moment.
        fragment.verifyInfo = accounts.accountsGetVerifyInfo();

        //  verification not required
        final boolean need_phone_code = hasNonZero(fragment.verifyInfo.phoneHash);
        final boolean need_email_code = hasNonZero(fragment.verifyInfo.emailHash);
        // Neither hash is set: the callback gets zero for both codes and the account step runs
        // immediately.
        if (!need_phone_code && !need_email_code) {
            callback.onCodesVerified(0L, 0L);
            refreshState();
            return;
        }
        final Resources res = ctx.getResources();
        //  hide the header and simplify the footer
        scrollTo(fragment.confirmationHint);
        fragment.hideView(fragment.confirmationHint);
        fragment.showView(fragment.confirmationBlock);
        fragment.showView(fragment.confirmationSentHint);
        // Both account buttons stay disabled while codes are awaited; completion goes through
        // refreshState from a watcher instead.
        fragment.allocDemoButton.setEnabled(false);
        fragment.allocNextButton.setEnabled(false);

        //  update text hint
        final int hint_id;
        // Phone only gives the phone hint, email only the email hint, and both codes give the
        // combined hint.
        if (!need_email_code) hint_id = R.string.confirmation_sent_hint_phone;
        else if (!need_phone_code) hint_id = R.string.confirmation_sent_hint_email;
        else hint_id = R.string.confirmation_sent_hint;
        fragment.confirmationSentHint.setText(hint_id);

        //  enable the verification codes checker
        final int invalid_color = res.getColor(R.color.verify_error);
        final int valid_color = res.getColor(R.color.verify_ok);
        final TextInput phone_code_view = (TextInput) fragment.rootView.findViewById(R.id.phone_confirmation);
        final TextInput email_code_view = (TextInput) fragment.rootView.findViewById(R.id.email_confirmation);

        //  wait for the phone code
        if (need_phone_code) {
            //  show input for the phone confirmation code
            fragment.showView(phone_code_view);
            // Each response starts the phone field empty.
            phone_code_view.setText(null);

            //  remove a previously registered watcher
            if (phoneWatcher != null) {
                // Detaching the previous watcher keeps one watcher per field; otherwise every
                // response would add another check and another callback.
                phone_code_view.removeTextWatcher(phoneWatcher);
            }
            phoneWatcher = new CodeWatcher() {
                @Override
                protected boolean onCodeEntered(final long code) {
                    //  get hash from the terminal and check that it is right
                    final char[] pc_chars = readCode(fragment.phoneInput);
                    final byte[] hash = accounts.accountsGetVerifyHash(code, pc_chars);
                    final boolean result = hashesEqual(fragment.verifyInfo.phoneHash, hash);
                    phone_code_view.setValueColor(result ? valid_color : invalid_color);
                    //  phone code was checked
                    phoneCode = code;
                    //  have to check both codes, if both were verified successfully then register new account
                    final boolean email_ok = emailWatcher != null && emailWatcher.isValid();
                    // Completion needs this code to match and, when an email code is required, the
                    // email watcher's last result to be valid. Example: a correct phone code typed
                    // first sees email_ok false, so nothing happens; a correct email code later
                    // sees this watcher valid and completes with both codes.
                    if (result && (!need_email_code || email_ok)) {
                        callback.onCodesVerified(phoneCode, emailCode);
                        refreshState();
                    }
                    return result;
                }
            };

            //  registering of a new watcher
            phone_code_view.addTextWatcher(phoneWatcher);
        } else {
            // No phone code is required, so its input is hidden and no watcher is attached.
            fragment.hideView(phone_code_view);
        }

        //  wait for the email code
        if (need_email_code) {
            //  enable email confirmation input window
            fragment.showView(email_code_view);
            email_code_view.setText(null);

            //  remove a previously registered watcher
            if (emailWatcher != null) {
                email_code_view.removeTextWatcher(emailWatcher);
            }
            emailWatcher = new CodeWatcher() {
                @Override
                protected boolean onCodeEntered(final long input) {
                    //  get hash from the terminal and check that it is right
                    final char[] gc_chars = readCode(fragment.emailInput);
                    final byte[] hash = accounts.accountsGetVerifyHash(input, gc_chars);
                    final boolean result = hashesEqual(fragment.verifyInfo.emailHash, hash);
                    email_code_view.setValueColor(result ? valid_color : invalid_color);
                    //  email code was checked
                    emailCode = input;
                    //  have to check both codes, if both were verified successfully then register new account
                    final boolean ph_ok = phoneWatcher != null && phoneWatcher.isValid();
                    // Mirror of the phone check: completion happens when this code matches and the
                    // phone code is either not required or last marked valid.
                    if (result && (!need_phone_code || ph_ok)) {
                        callback.onCodesVerified(phoneCode, emailCode);
                        refreshState();
                    }
                    return result;
                }
            };

            //  registering of a new watcher
            email_code_view.addTextWatcher(emailWatcher);
        } else {
            // No email code is required, so its input is hidden.
            fragment.hideView(email_code_view);
        }
    }
}
