/*
 * Routes activity-result and permission callbacks to one of several screens: handlerId chooses the
 * branch, and target holds the fragment or dialog to act on. Most ActivityResult branches check
 * the result code and the data Intent before starting work, usually by launching a coroutine in
 * the screen's view-model scope. Permission branches receive a Boolean instead. Each instance must
 * pair handlerId with a target of the matching class, or the cast fails at delivery.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;

import net.syronix.metatrader5.ui.chat.ChatLoginDialog;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.accounts.fragments.CertificatesFragment;
import net.syronix.metatrader5.ui.accounts.fragments.PreliminaryDataFragment;
import net.syronix.metatrader5.ui.history.reports.ReportsFragment;
import net.syronix.metatrader5.ui.mail.SendMailFragment;
import net.syronix.metatrader5.ui.payments.ui.PaymentInvoiceFragment;
import net.syronix.metatrader5.ui.qr.QRScannerFragment;
import net.syronix.metatrader5.ui.settings.SettingsFragment;
import net.syronix.payments.InvoiceRecord;
import net.syronix.tools.Journal;

public final class ResultHandler implements ActivityResultCallback {
    // Selects which screen the result is delivered to
    public final byte handlerId;
    /**
     * Screen object for the chosen branch, cast without a type check.
     */
    public final Object target;

    @Override
    public final void onActivityResult(Object p0) {
        // Ids 0, 1 and 3 to 7 have their own branches. 2 and every other value fall to the
        // settings ringtone branch.
        switch (this.handlerId) {
            case 0: {
                CertificatesFragment certificatesFragment = (CertificatesFragment) this.target;
                ActivityResult activityResult = (ActivityResult) p0;
                Uri uri = null;
                // Any other result code counts as no file picked.
                Intent intent = activityResult.getResultCode() == Activity.RESULT_OK ? activityResult.getData() : null;
                if (intent != null) {
                    uri = intent.getData();
                }
                // The session holds the pending certificate login. Without a picked file, an
                // active controller and a server name, the flow is abandoned.
                TerminalSessionManager session = certificatesFragment.getSession();
                CertificateLogin certLogin = session.getActiveController();
                String host = session.getServerName();
                if (uri == null || certLogin == null || host == null) {
                    // Any missing piece resets the session and cancels its current job. The job is
                    // then cleared even if it was already null, so a later pick starts without a
                    // stale reference.
                    session.reset();
                    kotlinx.coroutines.Job job = session.getCurrentJob();
                    if (job != null) {
                        job.cancel(null);
                    }
                    session.setCurrentJob(null);
                } else {
                    // The URI is stored first because the coroutine below reads it back through
                    // getServerUri.
                    session.setServerUri(uri);
                    kotlinx.coroutines.flow.MutableStateFlow<Boolean> connectedState = session.getConnected();
                    // connected works as a guard: only a result arriving while it is false
                    // launches a login, and later results just replace the stored URI.
                    if (!((Boolean) connectedState.getValue()).booleanValue()) {
                        connectedState.setValue(Boolean.TRUE);
                        CertificateLogin certLogin2 = session.getActiveController();
                        // The controller is read again here and passed to the login along with the
                        // stored URI, the last login info and the host.
                        CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(session), null, null, new LoginCoroutine(session, certLogin2, session.getServerUri(), session.getLastLoginInfo(), host, null, (byte) 0), 3);
                    }
                }
                return;
            }
            case 1: {
                ChatLoginDialog chatLoginDialog = (ChatLoginDialog) this.target;
                ActivityResult activityResult = (ActivityResult) p0;
                // The account picker's result code is not checked. A missing Intent or a missing
                // authAccount extra yields an empty list rather than an error.
                Callback2 callback = chatLoginDialog.accountsCallback;
                try {
                    Intent intent = activityResult.getData();
                    ArrayList<String> accounts = new ArrayList<>();
                    if (intent != null && intent.hasExtra("authAccount")) {
                        accounts.add(intent.getStringExtra("authAccount"));
                    }
                    // At most one account name is passed. Any exception while reading the Intent,
                    // or thrown by onSuccess itself, goes to onFailure.
                    callback.onSuccess(accounts);
                } catch (Exception e) {
                    callback.onFailure(e);
                }
                return;
            }
            case 3: {
                PaymentInvoiceFragment paymentInvoiceFragment = (PaymentInvoiceFragment) this.target;
                ActivityResult activityResult = (ActivityResult) p0;
                Intent intent = activityResult.getData();
                Uri uri;
                if (intent != null) {
                    uri = intent.getData();
                } else {
                    uri = null;
                }
                // The invoice is looked up by the view model's current invoiceId, and a null id
                // means no record.
                Loader2 invoiceViewModel = paymentInvoiceFragment.getViewModel();
                Long invoiceId = invoiceViewModel.invoiceId;
                InvoiceRecord record;
                if (invoiceId != null) {
                    record = invoiceViewModel.recordStore.get(invoiceId);
                } else {
                    record = null;
                }
                // Export starts only with a chosen URI, an existing record and RESULT_OK. For
                // example, a cancelled picker returns RESULT_CANCELED and nothing happens.
                if (uri != null && record != null && activityResult.getResultCode() == Activity.RESULT_OK) {
                    CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(paymentInvoiceFragment.getViewModel()), null, null, new InvoiceExportTask(paymentInvoiceFragment, record, uri, null), 3);
                }
                return;
            }
            case 4: {
                PreliminaryDataFragment preliminaryDataFragment = (PreliminaryDataFragment) this.target;
                // p0 is the permission result. A refusal leaves cameraSession unchanged.
                Boolean granted = (Boolean) p0;
                if (granted.booleanValue()) {
                    preliminaryDataFragment.cameraSession = CameraCapture.launchCamera(preliminaryDataFragment);
                }
                return;
            }
            case 5: {
                QRScannerFragment qrScannerFragment = (QRScannerFragment) this.target;
                // Granted starts scanning. Refused leaves the screen by navigating up from it.
                if (((Boolean) p0).booleanValue()) {
                    qrScannerFragment.startScanner();
                } else {
                    ((FragmentRouter) qrScannerFragment.router).navigateUpFrom(qrScannerFragment);
                }
                return;
            }
            case 6: {
                ReportsFragment reportsFragment = (ReportsFragment) this.target;
                ActivityResult activityResult = (ActivityResult) p0;
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    ReportViewModel reportsViewModel = reportsFragment.getViewModel();
                    Intent intent = activityResult.getData();
                    // The URI can be null even on RESULT_OK, and ContextUriTask receives it
                    // unchanged.
                    Uri uri = intent != null ? intent.getData() : null;
                    // requireContext throws if the fragment is no longer attached.
                    Context context = reportsFragment.requireContext();
                    CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(reportsViewModel), null, null, new ContextUriTask(uri, reportsViewModel, context, null, (byte) 9), 3);
                }
                return;
            }
            case 7: {
                SendMailFragment sendMailFragment = (SendMailFragment) this.target;
                ActivityResult activityResult = (ActivityResult) p0;
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = activityResult.getData();
                    if (intent != null) {
                        // Several picked files arrive as ClipData, while a single pick may set
                        // only getData. ClipData is checked first, and the else keeps one file
                        // from being attached twice.
                        if (intent.getClipData() != null) {
                            // Each item's URI is logged, then attached in picker order.
                            for (int i = 0; i < intent.getClipData().getItemCount(); i++) {
                                Object[] args = new Object[1];
                                Uri uri = intent.getClipData().getItemAt(i).getUri();
                                args[0] = "Attach uri: " + uri.toString();
                                Journal.debug("%1$s", args);
                                sendMailFragment.attachFile(uri);
                            }
                        } else if (intent.getData() != null) {
                            Object[] args = new Object[1];
                            Uri uri = intent.getData();
                            args[0] = "Attach uri: " + uri.toString();
                            Journal.debug("%1$s", args);
                            sendMailFragment.attachFile(uri);
                        }
                    }
                }
                return;
            }
            default: {
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                ActivityResult activityResult = (ActivityResult) p0;
                Intent intent = activityResult.getData();
                if (intent != null && activityResult.getResultCode() == Activity.RESULT_OK) {
                    // The ringtone picker returns its choice in the PICKED_URI extra. A null URI,
                    // which the picker uses for the silent choice, is saved as an empty string.
                    Uri uri = (Uri) IntentExtras.getParcelableExtra(intent, "android.intent.extra.ringtone.PICKED_URI", Uri.class);
                    SettingsViewModel settingsViewModel = settingsFragment.getViewModel();
                    String ringtone;
                    if (uri == null || (ringtone = uri.toString()) == null) {
                        ringtone = "";
                    }
                    // The save runs as a task through the settings view model rather than inline
                    // here.
                    settingsViewModel.launchTask(new SettingsStringTask(settingsViewModel, ringtone, null, (byte) 1));
                }
                return;
            }
        }
    }

    /**
     * b must match the class of obj as the branches of onActivityResult expect.
     */
    public ResultHandler(Object obj, byte b) {
        this.handlerId = b;
        this.target = obj;
    }
}
