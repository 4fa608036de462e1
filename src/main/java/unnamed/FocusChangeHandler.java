/*
 * Routes focus changes through one listener whose kind selects both the behaviour and how target
 * and value are cast: 0 for a TextInput with a string, 1 for ChatLoginDialog fields with their
 * TextInputLayout, and any other kind for an OTPBindFragment with an optional Bundle. A mismatched
 * target or value type fails with ClassCastException on the first focus change. Kind 1 records
 * focus events, validates fields on blur, offers an account chooser for an empty email field and
 * sets the layout's top padding; the last case reparses the entered number on blur.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import net.syronix.metatrader5.ui.chat.ChatLoginDialog;
import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.otp.OTPBindFragment;

public final class FocusChangeHandler implements android.view.View.OnFocusChangeListener {
    public final byte kind;
    public final Object target;
    public final Object value;

    public FocusChangeHandler(Object target, Object value, byte kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        boolean bind = true;
        Object value = this.value;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                TextInput textInput = (TextInput) target;
                String str = (String) value;
                if (hasFocus) {
                    View valueEdit = textInput.getValueEdit();
                    if (valueEdit != null) {
                        // Runs later via the edit view's message queue, after the current focus
                        // dispatch returns; nothing happens on focus loss or when there is no edit
                        // view.
                        valueEdit.post(new TaskRunnable(valueEdit, str, (byte) 0));
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ChatLoginDialog chatLoginDialog = (ChatLoginDialog) target;
                TextInputLayout textInputLayout = (TextInputLayout) value;
                int id = view.getId();
                if (id == R.id.password_edit) {
                    if (hasFocus && chatLoginDialog.isSignIn()) {
                        // getClass() throws NullPointerException if tracker is null, before any
                        // event is sent.
                        chatLoginDialog.tracker.getClass();
                        TerminalHelper.sendFintezaEvent("MQL5 Signin Password Focus");
                    }
                } else if (id == R.id.login_edit) {
                    if (hasFocus) {
                        // The event name depends on whether the dialog is in sign-in or register
                        // mode; losing focus instead validates the login layout.
                        String str2 = chatLoginDialog.isSignIn() ? "MQL5 Signin Login Focus" : "MQL5 Register Login Focus";
                        chatLoginDialog.tracker.getClass();
                        TerminalHelper.sendFintezaEvent(str2);
                    } else {
                        chatLoginDialog.validate(chatLoginDialog.loginLayout);
                    }
                } else if (id == R.id.email_edit) {
                    // The chooser is offered only while accountChooserShown is false, the email
                    // layout shows no error and its text is still empty.
                    if (hasFocus && !chatLoginDialog.accountChooserShown) {
                        TextInputLayout textInputLayout2 = chatLoginDialog.emailLayout;
                        if (textInputLayout2 != null && TextUtils.isEmpty(textInputLayout2.getError())) {
                            EditText editText = chatLoginDialog.emailLayout.getEditText();
                            if (editText != null && TextUtils.isEmpty(editText.getText())) {
                                Context context = chatLoginDialog.i0();
                                CallbackProxy callbackProxy = chatLoginDialog.accountPicker;
                                MultiTypeHolder multiTypeHolder = chatLoginDialog.accountsCallback;
                                Intent newChooseAccountIntent = AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, null, null, null, null);
                                // If no chooser intent is available, account names of the same
                                // type are read directly and reported to accountsCallback; any
                                // exception during that read goes to onFailure instead.
                                if (newChooseAccountIntent != null) {
                                    callbackProxy.launch(newChooseAccountIntent);
                                } else {
                                    try {
                                        Account[] accountsByType = AccountManager.get(context).getAccountsByType("com.google");
                                        ArrayList arrayList = new ArrayList();
                                        if (accountsByType != null) {
                                            for (Account account : accountsByType) {
                                                arrayList.add(account.name);
                                            }
                                        }
                                        multiTypeHolder.onSuccess(arrayList);
                                    } catch (Exception e) {
                                        multiTypeHolder.onFailure(e);
                                    }
                                }
                                // Set on either path, so a later focus gain skips the chooser
                                // until the flag is cleared.
                                chatLoginDialog.accountChooserShown = true;
                            }
                        }
                    }
                    if (hasFocus && !chatLoginDialog.isSignIn()) {
                        chatLoginDialog.tracker.getClass();
                        TerminalHelper.sendFintezaEvent("MQL5 Register Email Focus");
                    }
                    // Email validation runs on blur in both modes, after the register-mode focus
                    // event.
                    TextInputLayout textInputLayout3 = chatLoginDialog.emailLayout;
                    if (textInputLayout3 != null && !hasFocus) {
                        chatLoginDialog.validate(textInputLayout3);
                    }
                }
                // Applies to every field id: an empty, unfocused field gets no top padding and any
                // other state gets 6dp; getEditText() must be non-null here.
                if (TextUtils.isEmpty(textInputLayout.getEditText().getText().toString()) && !hasFocus) {
                    textInputLayout.setPadding(0, (int) Dimens.dp(0.0f), 0, 0);
                    return;
                } else {
                    textInputLayout.setPadding(0, (int) Dimens.dp(6.0f), 0, 0);
                    return;
                }
            default:
                OTPBindFragment oTPBindFragment = (OTPBindFragment) target;
                BaseBundle baseBundle = (Bundle) value;
                if (!hasFocus && view != null) {
                    // Binding stays true unless a bundle is present with Bind.Bind explicitly
                    // false; a missing key defaults to true.
                    if (baseBundle != null && !baseBundle.getBoolean("Bind.Bind", true)) {
                        bind = false;
                    }
                    // Non-numeric, empty or null text leaves number at 0, so 12345 parses to 12345
                    // but an empty field gives 0; the view must be a TextView or the cast throws.
                    long number = 0;
                    try {
                        number = Long.parseLong(((TextView) view).getText().toString());
                    } catch (NumberFormatException | NullPointerException unused) {
                    }
                    oTPBindFragment.updateDescription(bind, number, oTPBindFragment.server);
                    return;
                }
                return;
        }
    }
}
