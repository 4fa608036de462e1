package net.syronix.metatrader5;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import net.syronix.brokers.BrokerInfoAPI;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.NetworkManager;
import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.otp.OTPBindFragment;
import net.syronix.metatrader5.ui.otp.OTPFragment;
import unnamed.AccountRecordLoader;
import unnamed.AppComponent;
import unnamed.ChangePasswordViewModel;
import unnamed.PasswordChangedResult;
import unnamed.TerminalAccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account security: the master password of the connected account is changed as the change-password
 * screen asks it; the new password then logs in and the old one is refused. One-time passwords: an
 * OTP password is set on its keypad, the generator is bound to the connected account and its code
 * shows and counts down.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SecurityTest {

    @Test
    public void changeThePasswordThenOnlyTheNewOneLogsIn() throws Exception {
        start();
        AppComponent component = (AppComponent) ((App) RuntimeEnvironment.getApplication()).generatedComponent();
        NetworkManager network = Terminal.getInstance().network;
        TerminalAccountManager manager = new TerminalAccountManager(new BrokerInfoAPI(component.appServiceHub()), component.cacheLoader.get());
        byte[] harbor = ServersBase.getInstance().getServerHash("Harbor-Demo");
        login(manager, 5012345, harbor, "Sample-Pass1");
        assertEquals(5012345, network.networkAccountCurrentLogin());

        // the screen's fields, then its button
        ChangePasswordViewModel model = new ChangePasswordViewModel();
        model.currentPasswordState.setValue("Sample-Pass1");
        model.passwordState.setValue("Fresh-Pass22");
        model.confirmPasswordState.setValue("Fresh-Pass22");
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, completion) -> model.changePassword(null, null, completion));
        idle(1000);
        Object answer = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, completion) -> FlowKt.first(model.events, completion));
        assertTrue(String.valueOf(answer), answer instanceof PasswordChangedResult && ((PasswordChangedResult) answer).success);

        login(manager, 5012346, harbor, "");
        login(manager, 5012345, harbor, "Sample-Pass1");
        assertFalse(network.networkConnectionStatus() >= 3 && network.networkAccountCurrentLogin() == 5012345);
        login(manager, 5012345, harbor, "Fresh-Pass22");
        assertTrue(network.networkConnectionStatus() >= 3);
        assertEquals(5012345, network.networkAccountCurrentLogin());
    }

    @Test
    public void bindOneTimePasswordsAndTheCodeCounts() throws Exception {
        NavHostFragment host = (NavHostFragment) start().getSupportFragmentManager().findFragmentById(R.id.content);
        List<AccountRecord> accounts = new ArrayList<>();
        AccountsBase.getInstance().accountsGet(accounts);
        AccountRecord account = accounts.get(0);
        assertEquals(true, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                Terminal.getInstance().network.connectToAccount(account.login, account.serverHash, null, null, true, null, false, false, c)));

        // the settings' OTP row while no OTP password is set: a new one, entered twice
        Bundle change = new Bundle();
        change.putBoolean("IS_CHANGE", true);
        host.getNavController().navigate(R.id.nav_otp_password, change);
        idle(1000);
        for (int i = 0; i < 8; i++)
            screen(host).getView().findViewById(new int[]{R.id.number_1, R.id.number_2, R.id.number_3, R.id.number_4}[i % 4]).performClick();
        idle(1000);
        OTPFragment otp = (OTPFragment) screen(host);
        assertFalse(otp.counter.isEnabled());

        otp.getView().findViewById(R.id.otp_bind).performClick();
        idle(1000);
        OTPBindFragment bind = (OTPBindFragment) screen(host);
        bind.passwordInput.setText("Second-Pass3");
        bind.onOptionsItemSelected(new RoboMenuItem(R.id.menu_account_delete));
        idle(1000);
        otp = (OTPFragment) screen(host);
        assertTrue(otp.counter.isEnabled());
        assertEquals(String.format("%06d", AccountsBase.getInstance().accountsOTPGet()), otp.counter.text);
        float progress = otp.counter.progress;
        idle(3000);
        assertNotEquals(progress, otp.counter.progress, 1f);
    }

    /** the device is online and the app started */
    private static MainActivity start() {
        Network.online();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        return activity;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Fragment screen(NavHostFragment host) {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** the login form's button: the account's record is looked up and its login run */
    private static void login(TerminalAccountManager manager, long login, byte[] server, String password)
            throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, completion) ->
                new AccountRecordLoader(login, server, manager, password, true, false, null, null, null)
                        .invoke(scope, completion));
    }
}
