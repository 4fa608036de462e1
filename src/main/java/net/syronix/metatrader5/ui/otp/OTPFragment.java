/*
 * Shows the current one-time code and redraws it on the main thread every 100 ms for as long as
 * the screen is started. onStart draws the gauge at once through run, which reposts itself. onStop
 * removes the pending post, and that ends the chain. Each redraw reads the code from the accounts
 * and takes the remaining share of the 30-second period from the corrected clock.
 */
package net.syronix.metatrader5.ui.otp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.ui.widgets.OTPCounter;
import net.syronix.tools.Settings;

import unnamed.OtpClickListener;
import unnamed.ToolbarFragment;

/**
 * The one-time password generator: the current code in a gauge that counts down the code's
 * period, and the buttons that synchronize the clock the codes are computed from, bind an account
 * and change the OTP password. It is opened after the OTP password is checked or changed.
 */
public class OTPFragment extends ToolbarFragment implements Runnable {
    // one code lasts 30 seconds
    public static final long PERIOD = 30000L;
    /**
     * The delay between redraws in milliseconds, so each redraw moves the gauge by about 3.3 of
     * its 1000 units.
     */
    public static final long REFRESH = 100L;
    // Set while the clock synchronization runs, so repeated taps start it only once.
    public boolean loginRequested = false;
    public OTPCounter counter;
    public final Handler handler = new Handler(Looper.getMainLooper());
    //---
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_otp, container, false);
    }
    //---
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        counter = (OTPCounter) view.findViewById(R.id.otp_counter);
        view.findViewById(R.id.otp_sync).setOnClickListener(new OtpClickListener(this, (byte) 0));
        view.findViewById(R.id.otp_bind).setOnClickListener(new OtpClickListener(this, (byte) 1));
        view.findViewById(R.id.otp_change_password).setOnClickListener(new OtpClickListener(this, (byte) 2));
    }
    //---
    @Override
    public void onStart() {
        super.onStart();
        setTitleResource(R.string.otp_title);
        // Running once here shows the code immediately and starts the 100 ms loop.
        run();
    }
    //---
    @Override
    public void onStop() {
        // Removing the pending post ends the loop; otherwise the handler would keep redrawing a
        // stopped screen.
        handler.removeCallbacks(this);
        super.onStop();
    }
    //---
    @Override
    public void run() {
        updateCounter();
        // The post happens even when counter is null, so the loop keeps running until onStop.
        handler.postDelayed(this, REFRESH);
    }
    //---
    /**
     * Shows the current code with the part of its period that is left; without a bound account
     * (a negative code) the gauge is empty and disabled.
     */
    public final void updateCounter() {
        if (counter == null) return;
        final AccountsBase accounts = AccountsBase.getInstance();
        final int code = (accounts != null) ? accounts.accountsOTPGet() : -1;
        if (code < 0) {
            counter.text = null;
            counter.progress = 0;
            counter.setEnabled(false);
        } else {
            // the codes follow the clock corrected by the delta of the last synchronization
            final long time = System.currentTimeMillis() - Settings.getLong("OTP.TimeDelta", 0L) * 1000L;
            // The code is zero-padded to six digits, so 4213 is shown as 004213. Locale.US keeps
            // the digits ASCII.
            counter.text = String.format(Locale.US, "%06d", code);
            // At 7500 ms into the period the gauge is 1000 - 7500 × 1000 / 30000 = 750, which
            // means three quarters are left. It falls toward 0 just before the next code starts.
            counter.progress = 1000f - (time % PERIOD) * 1000f / PERIOD;
            counter.setEnabled(true);
        }
        counter.invalidate();
    }
    //---
    @Override public String getScreenTag() {return "otp";}
}
