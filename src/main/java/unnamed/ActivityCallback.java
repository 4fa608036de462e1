/*
 * Runs one of six setup steps when an activity's context becomes available, picked by the mode
 * byte given at construction. Mode 0 prepares the AppCompat delegate. Modes 1, 3 and 4 call
 * injectMembers on the activity cast to their base type. Mode 2 and every other value run a
 * guarded one-time step for the certificate import and startup error activities. The activity must
 * be of the type its mode casts to, or the callback throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import net.syronix.common.ui.BaseActivity;
import net.syronix.metatrader5.ui.Hilt_MainActivity;
import net.syronix.metatrader5.ui.Hilt_StartupErrorActivity;
import net.syronix.metatrader5.ui.StartupErrorActivity;
import net.syronix.metatrader5.ui.accounts.CertificateImportActivity;
import net.syronix.metatrader5.ui.accounts.Hilt_CertificateImportActivity;
import net.syronix.metatrader5.ui.common.Hilt_MetaTraderBaseActivity;

public final class ActivityCallback implements OnContextAvailableListener {
    /**
     * Picks the branch in onContextAvailable: 0 to 4 each have a case, and any other value falls
     * to the default.
     */
    public final byte mode;
    public final AppCompatActivity activity;
    public ActivityCallback(AppCompatActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void onContextAvailable(Context context) {
        switch(mode) {
            case 0:
                final AppCompatActivity activity = this.activity;
                final AppCompatDelegate delegate = activity.getDelegate();
                // The view factory is installed before the delegate is created, so it is in place
                // before any layout is inflated through the delegate.
                delegate.installViewFactory();
                // Null on a fresh start; the registry hands the bundle out only once, so the
                // delegate gets this key's saved state on the first call after a restore.
                Bundle restored = activity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat");
                delegate.onCreate(restored);
                break;
            case 1:
                final BaseActivity baseActivity = (BaseActivity) this.activity;
                baseActivity.injectMembers();
                break;
            case 2:
                Hilt_CertificateImportActivity activity2 =
                        (Hilt_CertificateImportActivity) this.activity;
                if (! activity2.injected) {
                    // The flag is set before the component is fetched, so a second callback for
                    // the same activity skips this block.
                    activity2.injected = true;
                    CertificateImportInjector injector2 = (CertificateImportInjector) activity2.generatedComponent();
                    // Throws ClassCastException unless the activity is a
                    // CertificateImportActivity.
                    CertificateImportActivity certificateImportActivity = (CertificateImportActivity) activity2;
                    // only checks that the component is present
                    injector2.getClass();
                }
                break;
            case 3:
                Hilt_MainActivity activity3 =
                        (Hilt_MainActivity) this.activity;
                activity3.injectMembers();
                break;
            case 4:
                Hilt_MetaTraderBaseActivity activity4 =
                        (Hilt_MetaTraderBaseActivity)this.activity;
                activity4.injectMembers();
                break;
            default:
                Hilt_StartupErrorActivity activity5 =
                        (Hilt_StartupErrorActivity) this.activity;
                if (!activity5.injected) {
                    activity5.injected = true;
                    StartupErrorInjector injector5 = (StartupErrorInjector) activity5.generatedComponent();
                    StartupErrorActivity startupErrorActivity = (StartupErrorActivity) activity5;
                    // only checks that the component is present
                    injector5.getClass();
                }
                break;
        }
    }
}
