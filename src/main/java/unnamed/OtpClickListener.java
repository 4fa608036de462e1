/*
 * One listener class serves three OTP fragment buttons, picked by kind: 0 starts a login task, 1
 * opens the bind screen and any other value opens the password screen.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.otp.OTPFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleKt;
import androidx.lifecycle.LifecycleOwner;

public final class OtpClickListener implements View.OnClickListener {
    public final byte kind;
    public final OTPFragment fragment;

    public OtpClickListener(OTPFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte kindValue = this.kind;
        OTPFragment fragment = this.fragment;
        switch (kindValue) {
            case 0:
                // loginRequested keeps repeated taps from launching more than one login task while
                // it stays true.
                if (!fragment.loginRequested) {
                    fragment.loginRequested = true;
                    LifecycleOwner viewOwner = fragment.getViewLifecycleOwner();
                    Lifecycle lifecycle = viewOwner.getLifecycle();
                    // The task runs in the view lifecycle's coroutine scope, so it is cancelled
                    // when the fragment's view lifecycle is destroyed.
                    CoroutineBuilders.launch(LifecycleKt.getCoroutineScope(lifecycle), null, null, new FragmentTask(fragment, null, (byte) 24), 3);
                    return;
                }
                return;
            case 1:
                NavControllerLocator.findNavController(fragment).navigate(R.id.nav_otp_bind, null, null);
                return;
            default:
                // The arguments bundle of a BundleDialogFragment built with true is passed as the
                // password screen's arguments.
                NavArgs args = new BundleDialogFragment(true);
                NavControllerLocator.findNavController(fragment).navigate(R.id.nav_otp_password, (Bundle) args.arguments, null);
                return;
        }
    }
}
