package net.syronix.metatrader5;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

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

import java.time.Duration;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import net.syronix.brokers.BrokerInfoAPI;
import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.NetworkManager;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.otp.OTPFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account security: the master password of the connected account is changed on the change-password
 * screen that the account's details open; the broker's login form then refuses the old password and
 * takes the new one. One-time passwords: an
 * OTP password is set on its keypad, the generator is bound to the connected account and its code
 * shows and counts down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class SecurityTest {

    @Test
    public void changeThePasswordOnItsScreenThenTheNewOneLogsIn() throws Exception {
        MainActivity activity = start();
        NetworkManager network = Terminal.getInstance().network;
        // the trade server of the other case's run may still hold its connection
        network.networkDisconnect();
        UserSteps user = new UserSteps(activity).wait(500).login("Dana Tester");
        assertEquals(5012346, network.networkAccountCurrentLogin());

        // the account's details, its menu's change password, the master password's screen
        user.tap("Dana Tester").wait(1500).tap("Change password").wait(500).tap("Master password").wait(1500);
        assertTrue(user.shows("Current password") && user.shows("New password") && user.shows("Password confirm"));
        user.type(R.id.password, "Second-Pass3").type(R.id.password_edit, "Fresh-Pass22")
                .type(R.id.password_confirm, "Fresh-Pass22").tap("Change password").wait(2000);
        assertTrue(user.shows("Change password success"));
        user.tap("Ok").wait(500);

        // back at the accounts, the broker's login form refuses the old password and takes the new one
        user.back().wait(1000);
        loginForm(user, "Second-Pass3");
        assertTrue(user.shows("Auth invalid password"));
        user.tap("Ok");
        assertFalse(network.networkConnectionStatus() >= 3);
        loginForm(user, "Fresh-Pass22");
        assertTrue(network.networkConnectionStatus() >= 3);
        assertEquals(5012346, network.networkAccountCurrentLogin());
    }

    @Test
    public void aConfirmationThatDiffersIsShownUnderItsField() throws Exception {
        MainActivity activity = start();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        host.getNavController().navigate(R.id.nav_change_password);
        idle(1000);
        View screen = screen(host).requireView();
        TextInput confirm = screen.findViewById(R.id.password_confirm);
        ((TextInput) screen.findViewById(R.id.password)).getValueEdit().setText("Sample-Pass1");
        ((TextInput) screen.findViewById(R.id.password_edit)).getValueEdit().setText("Fresh-Pass22");
        confirm.getValueEdit().setText("Fresh-Pass23");
        screen.findViewById(R.id.button_done).performClick();
        idle(1000);

        assertEquals("The passwords do not match", confirm.errorView.getText().toString());
        assertEquals(View.VISIBLE, confirm.errorView.getVisibility());
        assertEquals(View.GONE, ((TextInput) screen.findViewById(R.id.password)).errorView.getVisibility());
        // nothing was sent: the wait the button started is over
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bindOneTimePasswordsAndTheCodeCounts() throws Exception {
        MainActivity activity = start();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        View screen = activity.getWindow().getDecorView();
        // the drawer's login, then a listed account with its saved password
        activity.findViewById(R.id.actionbar_back).performClick();
        idle(500);
        tap(screen, "Login");
        idle(1000);
        tap(screen, "Dana Tester");
        for (int i = 0; i < 30 && Terminal.getInstance().network.networkConnectionStatus() < 3; i++)
            idle(100);

        // the settings' OTP row while no OTP password is set: a new one, entered twice
        activity.findViewById(R.id.actionbar_back).performClick();
        idle(500);
        tap(screen, "Menu settings");
        idle(1000);
        tap(screen, "Otp title");
        idle(1000);
        for (int i = 0; i < 8; i++)
            screen.findViewById(new int[]{R.id.number_1, R.id.number_2, R.id.number_3, R.id.number_4}[i % 4]).performClick();
        idle(1000);
        OTPFragment otp = (OTPFragment) screen(host);
        assertFalse(otp.counter.isEnabled());

        // bound with the account's password from the bind screen's menu
        screen.findViewById(R.id.otp_bind).performClick();
        idle(1000);
        ((EditText) screen.findViewById(R.id.password)).setText("Second-Pass3");
        screen.findViewById(R.id.menu_account_delete).performClick();
        idle(1000);
        otp = (OTPFragment) screen(host);
        assertTrue(otp.counter.isEnabled());
        assertEquals(String.format("%06d", AccountsBase.getInstance().accountsOTPGet()), otp.counter.text);
        float progress = otp.counter.progress;
        idle(3000);
        assertNotEquals(progress, otp.counter.progress, 1f);
    }

    private static void loginForm(UserSteps user, String password) {
        user.tap(R.id.menu_selected_add).wait(1000).tap("Harbor Markets Ltd")
                .wait(1000).type(R.id.login, "5012346").type(R.id.password, password).tap(R.id.login_button).wait(3000);
    }

    /** a tap on the text goes to the view that takes clicks, as a touch does (a list row too) */
    private static void tap(View root, String text) {
        View view = byText(root, text);
        assertNotNull(text, view);
        View row = view;
        while (!view.isClickable() && view.getParent() instanceof View) {
            row = view;
            view = (View) view.getParent();
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else
            view.performClick();
    }

    private static View byText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** the device is online and the app started */
    private static MainActivity start() throws InterruptedException {
        Network.online();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        return activity;
    }

    /** lets the main looper and the IO dispatcher run */
    private static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static Fragment screen(NavHostFragment host) {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
