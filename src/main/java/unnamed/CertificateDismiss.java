/*
 * Finishes the activity on any dismissal of the dialog, whatever closed it; kind is stored but
 * onDismiss never reads it.
 */
package unnamed;

import android.content.DialogInterface;

import net.syronix.metatrader5.ui.accounts.CertificateImportActivity;

/**
 * The import result dialog's dismiss listener: once the user has read the outcome, the
 * certificate import screen closes.
 */
public final class CertificateDismiss implements DialogInterface.OnDismissListener {
    public final CertificateImportActivity activity;
    public final byte kind;

    public CertificateDismiss(CertificateImportActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
