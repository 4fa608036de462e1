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
import java.util.Collections;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.NetworkManager;
import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.DemoResultRecord;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.metatrader5.ui.MainActivity;
import unnamed.AccountRegistration;
import unnamed.AddAccountViewModel;
import unnamed.AppComponent;
import unnamed.CacheLoader;
import unnamed.RegistrationViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Demo account: the personal data page's view model registers a demo account on a server with the
 * chosen account type, deposit and leverage; the allocation result gives its login and password,
 * and the result screen's view model logs in to it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DemoAccountTest {

    @Test
    public void openADemoAccountAndLogInToIt() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppComponent component = (AppComponent) ((App) RuntimeEnvironment.getApplication()).generatedComponent();
        ServerRecord harbor = ServersBase.find("Harbor-Demo");
        AccountRegistration registration = AccountRegistration.getInstance();

        // the broker's demo button, then the personal data page
        assertTrue(registration.startDemoRegistration(Collections.singletonList(harbor)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RegistrationViewModel form = new RegistrationViewModel((CacheLoader) component.cacheLoader.get());
        form.hedgeMode = true;
        form.servers.setValue(Collections.singletonList(harbor));
        form.getServer().setValue(harbor);
        form.refreshGroups();
        form.login.setValue("Kim");
        form.password.setValue("Example");
        form.firstName.setValue("Lee");
        form.birthTimestamp.setValue(-631152000000L); // 1950: the host clock starts in 1970, 18 years are asked
        form.email.setValue("kim.example@example.com");
        form.phone.setValue("+10000000009");
        form.leverage.setValue(200);
        form.getDeposit().setValue(5000);
        form.setAgreed(true);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, completion) -> form.submitRegistration(completion));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // the allocation result screen
        DemoResultRecord record = (DemoResultRecord) registration.loader.getValue();
        assertNotNull(record);
        assertTrue(record.login > 0 && record.masterPassword.length() > 0);
        AddAccountViewModel result = new AddAccountViewModel((CacheLoader) component.cacheLoader.get());
        result.takeResult(registration, record);
        NetworkManager network = Terminal.getInstance().network;
        // the login runs on the IO threads
        for (int i = 0; i < 100 && (network.networkConnectionStatus() < 3 || network.networkAccountCurrentLogin() != record.login); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(network.networkConnectionStatus() >= 3);
        assertEquals(record.login, network.networkAccountCurrentLogin());
        assertEquals("Kim Example", network.networkAccountName());
        assertEquals(200, AccountsBase.getInstance().accountsGet(record.login, harbor.hash).leverage);
    }
}
