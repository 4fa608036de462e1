/*
 * Shows a numeric keypad that fills a PassDots code, with header and notice texts chosen by stage.
 * onViewCreated wires the ten digit keys and delete to onClick and registers this fragment as the
 * dots' filled listener; onStart then picks the starting stage from the IS_CHANGE argument and
 * whether AccountsBase reports an OTP already set, clears the dots and refreshes the texts. Every
 * key press vibrates briefly, and the dots redraw only when the code actually changed.
 */
package net.syronix.metatrader5.ui.otp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.ui.widgets.PassDots;

import unnamed.DurationFactory;
import unnamed.OnFilledListener;
import unnamed.ToolbarFragment;

public class OTPPassword extends ToolbarFragment implements View.OnClickListener, OnFilledListener {
    public char[] oldPassword = null;
    public char[] newPassword = null;
    // selects the header and notice texts shown above the keypad (0..4)
    public byte stage = 0;
    public PassDots passDots;
    //---
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_otp_password, container, false);
    }
    //---
    @Override
    public void onStart() {
        super.onStart();
        setSubtitleResource(R.string.otp_title);
        final Bundle args = (getArguments() != null) ? getArguments() : new Bundle();
        // Change mode starts at stage 0 (enter current code) if an OTP is set, else at stage 2
        // (new code); without IS_CHANGE, or with no arguments, it is always stage 0.
        if (args.getBoolean("IS_CHANGE")) {
            final AccountsBase accounts = AccountsBase.getInstance();
            if (accounts.accountsOTPIsSet()) stage = 0;
            else stage = 2;
            setSubtitle(getString(R.string.otp_change_password));
        } else {
            stage = 0;
            setSubtitle(getString(R.string.otp_authorization));
        }
        // passDots is assigned in onViewCreated, which must have run first; clearing drops any earlier entry.
        passDots.clearDots();
        updateStatus();
    }
    //---
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        passDots = (PassDots) view.findViewById(R.id.dots);

        view.findViewById(R.id.number_0).setOnClickListener(this);
        view.findViewById(R.id.number_1).setOnClickListener(this);
        view.findViewById(R.id.number_2).setOnClickListener(this);
        view.findViewById(R.id.number_3).setOnClickListener(this);
        view.findViewById(R.id.number_4).setOnClickListener(this);
        view.findViewById(R.id.number_5).setOnClickListener(this);
        view.findViewById(R.id.number_6).setOnClickListener(this);
        view.findViewById(R.id.number_7).setOnClickListener(this);
        view.findViewById(R.id.number_8).setOnClickListener(this);
        view.findViewById(R.id.number_9).setOnClickListener(this);
        view.findViewById(R.id.number_delete).setOnClickListener(this);

        passDots.setOnFilledListener(this);
    }
    //---
    @Override
    public void onClick(final View view) {
        if (view == null) return;
        // Tracks whether the code was altered, so only real edits redraw the dots.
        boolean changed = false;
        final int id = view.getId();
        if (id == R.id.number_0) changed = passDots.addDigit('0');
        else if (id == R.id.number_1) changed = passDots.addDigit('1');
        else if (id == R.id.number_2) changed = passDots.addDigit('2');
        else if (id == R.id.number_3) changed = passDots.addDigit('3');
        else if (id == R.id.number_4) changed = passDots.addDigit('4');
        else if (id == R.id.number_5) changed = passDots.addDigit('5');
        else if (id == R.id.number_6) changed = passDots.addDigit('6');
        else if (id == R.id.number_7) changed = passDots.addDigit('7');
        else if (id == R.id.number_8) changed = passDots.addDigit('8');
        else if (id == R.id.number_9) changed = passDots.addDigit('9');
        else if (id == R.id.number_delete) {
            // clear the last entered digit
            final char[] code = passDots.passcode;
            // Empty positions hold '\0'; the scan clears the last filled one. Example:
            // {'1','2','\0','\0'} becomes {'1','\0','\0','\0'}, while an all-empty code leaves
            // changed false.
            for (int i = code.length - 1; i >= 0; i--) {
                if (code[i] != '\0') {
                    code[i] = '\0';
                    changed = true;
                    break;
                }
            }
        }
        // The vibration runs for every non-null click, including delete on an empty code.
        DurationFactory.vibrate(requireContext(), 10);
        if (changed) passDots.invalidate();
    }
    //---
    public final void updateStatus() {
        // Returns before the view exists, so calling it early is harmless.
        if (getView() == null) return;
        final TextView header = (TextView) getView().findViewById(R.id.header);
        final TextView header2 = (TextView) getView().findViewById(R.id.notice);
        // Stage 0 hides the notice with INVISIBLE, which keeps its layout space; stages 1 to 4
        // pair a prompt with a notice, and any other value leaves both texts unchanged.
        if (stage == 0) {
            header.setVisibility(View.VISIBLE);
            header2.setVisibility(View.INVISIBLE);
            header.setText(R.string.otp_enter_code);
        } else if (stage == 1) {
            header.setVisibility(View.VISIBLE);
            header2.setVisibility(View.VISIBLE);
            header.setText(R.string.otp_enter_code);
            header2.setText(R.string.otp_validation_incorrect);
        } else if (stage == 2) {
            header.setVisibility(View.VISIBLE);
            header2.setVisibility(View.VISIBLE);
            header.setText(R.string.otp_new_code);
            header2.setText(R.string.otp_description);
        } else if (stage == 3) {
            header.setVisibility(View.VISIBLE);
            header2.setVisibility(View.VISIBLE);
            header.setText(R.string.otp_repeat_code);
            header2.setText(R.string.otp_description);
        } else if (stage == 4) {
            header.setVisibility(View.VISIBLE);
            header2.setVisibility(View.VISIBLE);
            header.setText(R.string.otp_new_code);
            header2.setText(R.string.otp_pass_not_equal);
        }
    }
    //---
    @Override public String getScreenTag() {return "otp";}
}
