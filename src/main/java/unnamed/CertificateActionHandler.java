/*
 * Adapts three kinds of target to one flow collector, and the flag byte picks which. With flag 0
 * it turns certificate export results into a message dialog on a CertificatesFragment. With flag 1
 * it acts on certificate workflow events by navigating, showing password dialogs or launching a
 * file chooser. With any other flag it forwards each emitted value into a ChannelSender's channel.
 * getFunctionDelegate names the method that the collector stands for, and equals and hashCode are
 * built on it, so two adapters for the same target and method compare equal.
 */
package unnamed;

import androidx.navigation.fragment.NavHostFragment;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.AdaptedFunctionReference;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.accounts.fragments.CertificatesFragment;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CertificateActionHandler implements FlowCollector, FunctionAdapter {
    /**
     * Selects the behaviour of every method: 0 for export results, 1 for workflow events, and any
     * other value for channel forwarding.
     */
    public final byte flag;
    /**
     * Must be a CertificatesFragment when flag is 0 or 1 and a ChannelSender otherwise; a mismatch
     * fails with ClassCastException on first use.
     */
    public final Object token;

    @Override
    public final Function getFunctionDelegate() {
        // Each reference has arity 2 (the emitted value plus the continuation) and is bound to
        // token as its receiver, so its equality depends on both the target object and the named
        // method.
        switch(flag) {
            case 0:
                return new AdaptedFunctionReference(2, (CertificatesFragment) token,
                        CertificatesFragment.class,
                        "showExportResult",
                        "showExportResult(Lnet/syronix/metatrader5/ui/accounts/fragments/CertificatesViewModel$ExportResult;)V",
                        4);
            case 1:
                return new AdaptedFunctionReference(2, (CertificatesFragment) token,
                        CertificatesFragment.class,
                        "onWorkflowEvent",
                        "onWorkflowEvent(Lnet/syronix/metatrader5/ui/accounts/fragments/CertificatesViewModel$WorkflowEvent;)V",
                        4);
            default:
                return new FunctionReferenceImpl(2, (ChannelSender) token,
                        ChannelSender.class,
                        "send",
                        "send(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                        0);
        }
    }

    @Override
    public final boolean equals(Object other) {
        boolean isEqual = false;
        switch(flag) {
            case 0:
                // Only another collector that is also a FunctionAdapter can be equal; because
                // delegates are compared, an adapter for showExportResult never equals one for
                // onWorkflowEvent, even on the same fragment.
                if (other instanceof FlowCollector && other instanceof FunctionAdapter) {
                    isEqual = getFunctionDelegate().equals(((FunctionAdapter) other).getFunctionDelegate());
                }
                return isEqual;
            case 1:
                if (other instanceof FlowCollector && other instanceof FunctionAdapter) {
                    isEqual = getFunctionDelegate().equals(((FunctionAdapter) other).getFunctionDelegate());
                }
                return isEqual;
            default:
                if (other instanceof FlowCollector && other instanceof FunctionAdapter) {
                    isEqual = getFunctionDelegate().equals(((FunctionAdapter) other).getFunctionDelegate());
                }
                return isEqual;
        }
    }

    @Override
    public final Object emit(Object result, Continuation continuation) {
      switch(flag) {
          case 0:
            ExportResult exportResult = (ExportResult) result;
            CertificatesFragment fragment = (CertificatesFragment) token;
            String message;
            // Each known failure maps to a fixed string resource, and a success formats its path
            // into certificate_export_ok; any other result is logged and null is returned without
            // a dialog.
            if (Intrinsics.areEqual(exportResult, ExportFileError.INSTANCE)) {
                message = fragment.z(R.string.certificate_export_file_error);
            } else if (Intrinsics.areEqual(exportResult, ExportCommonError.INSTANCE)) {
                message = fragment.z(R.string.certificate_export_common_error);
            } else if (Intrinsics.areEqual(exportResult, InvalidPassword.INSTANCE)) {
                message = fragment.z(R.string.invalid_certificate_password);
            } else if (exportResult instanceof ExportSuccess) {
                message = fragment.A(new Object[]{((ExportSuccess) exportResult).path},
                        R.string.certificate_export_ok);
            } else {
                Logger3.logUnhandled();
                return null;
            }

            try {
                // The dialog gets the certificate_export title, the chosen message and an ok
                // button with no click listener.
                sr2 dialogBuilder = new sr2(fragment.i0());
                dialogBuilder.w(R.string.certificate_export);
                ((k9) dialogBuilder.b).g = message;
                dialogBuilder.q(R.string.ok, null);
                dialogBuilder.l();
            } catch (WindowManager.BadTokenException e) {
                // the window token is no longer valid, so the dialog is skipped
            }
            return Unit.INSTANCE;
          case 1:
            CertificateEvent event = (CertificateEvent) result;
            CertificatesFragment certificatesFragment = (CertificatesFragment) token;
            // The export password is asked for on a separate navigation destination; the bundle
            // carries a request key naming this request and the certificate title.
            if (event instanceof ExportPasswordRequest) {
                CertificateLogin c = ((ExportPasswordRequest) event).certificate;
                Bundle b = new Bundle();
                b.putString("request_key",
                        "export_password_request");
                b.putString("title", c.title);
                NavHostFragment.findNavController(certificatesFragment).navigate(R.id.nav_certificate_keys, b, null);
                return Unit.INSTANCE;
            } else if (event instanceof RequestSourcePassword) {
                CertificateLogin c = ((RequestSourcePassword) event).certificate;
                Context context = certificatesFragment.v();
                // When v() yields null no dialog is shown, but the event still returns Unit as
                // handled.
                if (context != null) {
                AuthManager builder = new AuthManager(context);
                builder.paint = c.title;
                builder.store = context.getString(R.string.certificate_password);
                // Mode byte 1 goes to both listeners here, while the retry branch below passes 0
                // and the invalid-password prompt; otherwise the two branches are alike.
                builder.helper = new PasswordDialogListener(certificatesFragment, c,
                        (byte) 1);
                builder.client = new PasswordCancelListener(certificatesFragment,
                        (byte) 1);

                builder.createPasswordDialog().show();
                }
                return Unit.INSTANCE;
            } else if (event instanceof RetryPassword) {
                CertificateLogin c = ((RetryPassword) event).certificate;
                Context context = certificatesFragment.v();
                if (context != null) {
                AuthManager builder = new AuthManager(context);
                builder.paint = c.title;
                builder.store = context.getString(R.string.invalid_certificate_password);
                builder.helper = new PasswordDialogListener(certificatesFragment, c,
                        (byte) 0);
                builder.client = new PasswordCancelListener(certificatesFragment,
                        (byte) 0);

                builder.createPasswordDialog().show();
                }
                return Unit.INSTANCE;
            } else if (event instanceof ChooseExportFile) {
                String fileName = ((ChooseExportFile) event).fileName;
                // Asks the system document creator for a new PKCS#12 file, proposing fileName as
                // its title.
                Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("application/x-pkcs12");
                intent.putExtra("android.intent.extra.TITLE", fileName);
                try {
                    // exportLauncher must be assigned before this event arrives; otherwise the
                    // uninitialized-property exception is thrown, and it is not caught here.
                    o7 launcher = certificatesFragment.exportLauncher;
                    if (launcher != null) {
                        launcher.a(intent);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("exportLauncher");
                        throw null;
                    }
                } catch (ActivityNotFoundException e) {
                    certificatesFragment.getViewModel().onExportLaunchFailed();
                }
                return Unit.INSTANCE;
            } else {
                Logger3.logUnhandled();
                return null;
            }
          default:
            // When send suspends, the COROUTINE_SUSPENDED marker is passed up so the caller
            // suspends too; otherwise Unit reports completion.
            Object sendResult = ((ChannelSender) this.token).channel.send(continuation, (SendRequest) result);
            return sendResult == CoroutineSingletons.COROUTINE_SUSPENDED ? sendResult : Unit.INSTANCE;
      }
    }

    @Override
    public final int hashCode() {
        // Hashes the same delegate that equals compares, which keeps the two consistent.
        switch(flag) {
            case 0:
                return getFunctionDelegate().hashCode();
            case 1:
                return getFunctionDelegate().hashCode();
            default:
                return getFunctionDelegate().hashCode();
        }
    }

    /**
     * action becomes token and ownerType becomes flag; nothing here checks that the two match.
     */
    public CertificateActionHandler(Object action, byte ownerType) {
        this.flag = ownerType;
        this.token = action;
    }
}
