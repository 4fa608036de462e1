/*
 * Click handler for the OTP bind screen: it either opens the server list carrying the current
 * inputs, or refreshes the menu and the description from the bind checkbox and the login field.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.otp.OTPBindFragment;

public final class OtpBindClickListener implements View.OnClickListener {

    public final byte mode;
    public final OTPBindFragment fragment;

    public OtpBindClickListener(OTPBindFragment fragment, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        OTPBindFragment f = this.fragment;
        switch (this.mode) {
            case 0:
                // The inputs are saved into the bundle before navigating, so the server list
                // destination receives them as arguments.
                Bundle bundle = new Bundle();
                f.saveInputs(bundle);
                NavControllerLocator.findNavController(f).navigate(R.id.nav_server_list, bundle, null);
                return;
            default:
                CheckedTextView bindCheck = f.bindCheck;
                EditText loginInput = f.loginInput;
                f.updateOptionsMenu();
                // A blank or non-numeric login makes parseLong throw, so the description keeps its
                // old text even though the menu has already been refreshed.
                try {
                    long login = Long.parseLong(loginInput.getText().toString());
                    f.updateDescription(bindCheck.isChecked(), login, f.server);
                } catch (NumberFormatException | NullPointerException e) {
                }
        }
    }
}
