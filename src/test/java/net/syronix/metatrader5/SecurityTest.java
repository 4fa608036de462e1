package net.syronix.metatrader5;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import net.syronix.brokers.BrokerInfoAPI;
import net.syronix.metatrader5.terminal.NetworkManager;
import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.ui.MainActivity;
import unnamed.AccountRecordLoader;
import unnamed.AppComponent;
import unnamed.ChangePasswordViewModel;
import unnamed.PasswordChangedResult;
import unnamed.TerminalAccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account security: the master password of the connected account is changed as the change-password
 * screen asks it; the new password then logs in and the old one is refused.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SecurityTest {

    @Test
    public void changeThePasswordThenOnlyTheNewOneLogsIn() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Object answer = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, completion) -> FlowKt.first(model.events, completion));
        assertTrue(String.valueOf(answer), answer instanceof PasswordChangedResult && ((PasswordChangedResult) answer).success);

        login(manager, 5012346, harbor, "");
        login(manager, 5012345, harbor, "Sample-Pass1");
        assertFalse(network.networkConnectionStatus() >= 3 && network.networkAccountCurrentLogin() == 5012345);
        login(manager, 5012345, harbor, "Fresh-Pass22");
        assertTrue(network.networkConnectionStatus() >= 3);
        assertEquals(5012345, network.networkAccountCurrentLogin());
    }

    /** the login form's button: the account's record is looked up and its login run */
    private static void login(TerminalAccountManager manager, long login, byte[] server, String password)
            throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, completion) ->
                new AccountRecordLoader(login, server, manager, password, true, false, null, null, null)
                        .invoke(scope, completion));
    }
}
