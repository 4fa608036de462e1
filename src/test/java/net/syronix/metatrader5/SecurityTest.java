package net.syronix.metatrader5;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.NetworkManager;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.otp.OTPFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Account security: the master password of the connected account is changed on the change-password
 * screen that the account's details open; the broker's login form then refuses the old password and
 * takes the new one. The investor choice changes the investor password and leaves the master one.
 * One-time passwords: an OTP password is set on its keypad, the generator is bound to the connected account and its code
 * shows and counts down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class SecurityTest {

    @Test
    public void changeThePasswordOnItsScreenThenTheNewOneLogsIn() throws Exception {
        Activity activity = start();
        NetworkManager network = Terminal.getInstance().network;
        // the trade server of the other case's run may still hold its connection
        network.networkDisconnect();
        activity = Launcher.steps(activity, "wait:500;" + LOGIN);
        assertEquals(5012346, network.networkAccountCurrentLogin());

        // the account's details, its menu's change password, the master password's screen
        activity = Launcher.steps(activity, "tap:text/Dana Tester;wait:1500;tap:text/Change password;wait:500;tap:text/Master password;wait:1500");
        assertTrue(Launcher.shows(activity, "text/Current password") && Launcher.shows(activity, "text/New password") && Launcher.shows(activity, "text/Password confirm"));
        activity = Launcher.steps(activity, "type:id/password=Second-Pass3;type:id/password_edit=Fresh-Pass22;type:id/password_confirm=Fresh-Pass22;tap:text/Change password;wait:2000");
        assertTrue(Launcher.shows(activity, "text/Change password success"));

        // back at the accounts, the broker's login form refuses the old password and takes the new one
        activity = Launcher.steps(activity, "tap:text/Ok;wait:500;back;wait:1000;" + loginForm("Second-Pass3"));
        assertTrue(Launcher.shows(activity, "text/Auth invalid password"));
        activity = Launcher.steps(activity, "tap:text/Ok");
        assertFalse(network.networkConnectionStatus() >= 3);
        Launcher.steps(activity, loginForm("Fresh-Pass22"));
        assertTrue(network.networkConnectionStatus() >= 3);
        assertEquals(5012346, network.networkAccountCurrentLogin());
    }

    @Test
    public void theInvestorChoiceChangesTheInvestorPassword() throws Exception {
        Activity activity = start();
        NetworkManager network = Terminal.getInstance().network;
        network.networkDisconnect();
        activity = Launcher.steps(activity, "wait:500;" + LOGIN + ";tap:text/Dana Tester;wait:1500;tap:text/Change password;wait:500;"
                + "tap:text/Investor password;wait:1500;type:id/password=Second-Pass3;type:id/password_edit=Fresh-Read33;"
                + "type:id/password_confirm=Fresh-Read33;tap:text/Change password;wait:2000");
        assertTrue(Launcher.shows(activity, "text/Change password success"));

        // the master password stays; the new investor password logs in (read only), the old one no more
        activity = Launcher.steps(activity, "tap:text/Ok;wait:500;back;wait:1000;" + loginForm("Second-Pass3"));
        assertTrue(network.networkConnectionStatus() >= 3);
        activity = Launcher.steps(activity, loginForm("Investor-4"));
        assertTrue(Launcher.shows(activity, "text/Auth invalid password"));
        activity = Launcher.steps(activity, "tap:text/Ok;" + loginForm("Fresh-Read33"));
        assertTrue(network.networkConnectionStatus() >= 3);
        assertEquals(5012346, network.networkAccountCurrentLogin());
    }

    @Test
    public void aConfirmationThatDiffersIsShownUnderItsField() throws Exception {
        Activity activity = start();
        NavHostFragment host = (NavHostFragment) ((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content);
        host.getNavController().navigate(R.id.nav_change_password);
        activity = Launcher.steps(activity, "wait:1000;type:id/password=Sample-Pass1;type:id/password_edit=Fresh-Pass22;"
                + "type:id/password_confirm=Fresh-Pass23;tap:id/button_done;wait:1000");

        TextInput confirm = (TextInput) Launcher.find(activity, "id/password_confirm");
        assertEquals("The passwords do not match", confirm.errorView.getText().toString());
        assertEquals(View.VISIBLE, confirm.errorView.getVisibility());
        assertEquals(View.GONE, ((TextInput) Launcher.find(activity, "id/password")).errorView.getVisibility());
        // nothing was sent: the wait the button started is over
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bindOneTimePasswordsAndTheCodeCounts() throws Exception {
        Activity activity = start();
        NavHostFragment host = (NavHostFragment) ((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content);
        // a listed account logged in, then the settings' OTP row while no OTP password is set: a new one, entered twice
        activity = Launcher.steps(activity, LOGIN + ";tap:id/actionbar_back;wait:500;tap:text/Menu settings;wait:1000;tap:text/Otp title;wait:1000;"
                + "tap:id/number_1;tap:id/number_2;tap:id/number_3;tap:id/number_4;wait:500;tap:id/number_1;tap:id/number_2;tap:id/number_3;tap:id/number_4;wait:1000");
        OTPFragment otp = (OTPFragment) screen(host);
        assertFalse(otp.counter.isEnabled());

        // bound with the account's password from the bind screen's menu
        activity = Launcher.steps(activity, "tap:id/otp_bind;wait:1000;type:id/password=Second-Pass3;tap:id/menu_account_delete;wait:1000");
        otp = (OTPFragment) screen(host);
        assertTrue(otp.counter.isEnabled());
        // the code turns over every period: where it turned since the screen's last refresh, the next refresh shows it
        if (!String.format("%06d", AccountsBase.getInstance().accountsOTPGet()).equals(otp.counter.text)) Launcher.steps(activity, "wait:300");
        assertEquals(String.format("%06d", AccountsBase.getInstance().accountsOTPGet()), otp.counter.text);
        float progress = otp.counter.progress;
        Launcher.steps(activity, "wait:3000");
        assertNotEquals(progress, otp.counter.progress, 1f);
    }

    @Test
    public void theBindScreenKeepsItsServerWhenTheDeviceTurns() throws Exception {
        Activity activity = start();
        Terminal.getInstance().network.networkDisconnect();
        activity = Launcher.steps(activity, "wait:500;" + LOGIN);
        NavHostFragment host = (NavHostFragment) ((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content);
        host.getNavController().navigate(R.id.nav_otp_bind);
        // the bind screen takes the connected account's server; the device turns before the password is typed
        activity = Launcher.steps(activity, "wait:1000;turn;wait:1000;type:id/password=Second-Pass3;tap:id/menu_account_delete;wait:1000");
        assertTrue(Launcher.shows(activity, "text/Otp bind success"));
    }

    /** logged in from the start: the drawer's account header, the accounts list, the account */
    private static final String LOGIN = "tap:id/actionbar_back;wait:500;tap:text/Login;wait:1000;tap:text/Dana Tester;wait:3000";

    private static String loginForm(String password) {
        return "tap:id/menu_selected_add;wait:1000;tap:text/Harbor Markets Ltd;wait:1000;type:id/login=5012346;type:id/password=" + password + ";tap:id/login_button;wait:3000";
    }

    /** the device is online and the app started */
    private static Activity start() throws InterruptedException {
        Network.online();
        return Launcher.steps(Robolectric.buildActivity(MainActivity.class).setup().get(), "wait:1000");
    }

    private static Fragment screen(NavHostFragment host) {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
