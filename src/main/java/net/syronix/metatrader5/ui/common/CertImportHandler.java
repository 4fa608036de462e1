/*
 * Asks for a certificate transfer password when Publisher reports event 1021, and asks again after
 * an error toast on event 7. It then connects the current account with that password on a new
 * thread. The subscriptions and a weak reference to the lifecycle owner as a Context exist only
 * between onResume and onPause. The listeners read contextRef, so onResume must set it before
 * events arrive. The remaining lifecycle callbacks delegate to LifecycleCallbacksDefaults.
 */
package net.syronix.metatrader5.ui.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalCertificates;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.ui.Publisher;

import unnamed.LifecycleCallbacks;
import unnamed.LifecycleCallbacksDefaults;
import androidx.lifecycle.LifecycleOwner;
import unnamed.PublishListener;

public class CertImportHandler implements LifecycleCallbacks {

    /**
     * Weak so that this handler does not keep the owning Context alive; it is set in onResume and
     * cleared in onPause.
     */
    private WeakReference contextRef;

    private final PublishListener showDialogListener = new PublishListener() {
        @Override
        public void onEvent(int code, int param, Object data) {
            // If the Context has already been collected, the event is dropped and no dialog is
            // shown.
            Context context = (Context) contextRef.get();
            if (null == context) return;
            showPasswordDialog(context);
        }
    };

    private final PublishListener passwordErrorListener = new PublishListener() {
        @Override
        public void onEvent(int code, int param, Object data) {
            Context context = (Context) contextRef.get();
            if (null == context) return;
            // After the toast, the dialog is shown again so the user can retry the password.
            Toast.makeText(
                    context,
                    R.string.invalid_certificate_password,
                    Toast.LENGTH_SHORT)
                 .show();
            showPasswordDialog(context);
        }
    };

    /**
     * Returns quietly if either the certificates or the accounts base is unavailable. The current
     * account's hasPassword flag is set on the certificates before accountsConnect runs, so it is
     * in place when connecting starts.
     */
    private void connectAccount(String password) {
        TerminalCertificates certificates = Terminal.getCertificates();
        if (null == certificates) return;
        AccountsBase accountsBase = AccountsBase.getInstance();
        if (null == accountsBase) return;
        // Tell the certificates whether the current account has a password
        AccountRecord account = accountsBase.accountCurrent();
        if (null != account) {
            certificates.accountHasPassword(account.hasPassword);
        }
        // Connect account
        accountsBase.accountsConnect(password);
    }

    private void connectAccountInBackground(String password) {
        connectAccount(password);
    }

    /**
     * A null text makes this a no-op, with no connection attempt.
     */
    private void onPasswordConfirmed(EditText editText, DialogInterface dialogInterface, int i) {
        Editable text = editText.getText();
        if (null == text) return;
        String password = text.toString();
        dialogInterface.dismiss();
        // The connection runs off the calling thread on a new Thread per confirmation; nothing
        // cancels or joins it.
        new Thread(() -> connectAccountInBackground(password)).start();
    }

    private void showPasswordDialog(Context context) {
        // Wrapping the context applies AppTheme to the dialog whatever the owner's own theme is.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(context, R.style.AppTheme)
        );
        builder.setTitle(R.string.certificate_import);
        builder.setMessage(R.string.certificate_transfer_password);

        EditText editText = new EditText(context);
        // Input is limited to digits and masked as it is typed.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        builder.setView(editText);

        // Cancel has no listener, so it closes the dialog without connecting.
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialogInterface, i) -> onPasswordConfirmed(editText, dialogInterface, i));

        Dialog dialog = builder.create();
        // A BadTokenException, raised when the window token is no longer valid, is swallowed, so
        // no dialog appears and nothing crashes.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException ignored) { }
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        LifecycleCallbacksDefaults.onDestroy(this, lifecycleOwner);
    }

    @Override
    public void onPause(LifecycleOwner lifecycleOwner) {
        // After pause, neither event reaches this handler and the Context reference is released.
        Publisher.unsubscribe(1021, showDialogListener);
        Publisher.unsubscribe(7, passwordErrorListener);
        contextRef = null;
    }

    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        // The owner is remembered only if it is a Context; otherwise contextRef keeps its previous
        // value.
        if (lifecycleOwner instanceof Context) {
            contextRef = new WeakReference<>((Context) lifecycleOwner);
        }
        // Listen for certificate import events
        Publisher.subscribe(1021, showDialogListener);
        Publisher.subscribe(7, passwordErrorListener);
    }

    @Override
    public void onStart(LifecycleOwner lifecycleOwner) {
        LifecycleCallbacksDefaults.onStart(this, lifecycleOwner);
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        LifecycleCallbacksDefaults.onStop(this, lifecycleOwner);
    }

    @Override
    public void onCreate(LifecycleOwner lifecycleOwner) {
        LifecycleCallbacksDefaults.onCreate(this, lifecycleOwner);
    }
}
