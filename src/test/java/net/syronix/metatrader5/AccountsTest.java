package net.syronix.metatrader5;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import net.syronix.brokers.BrokerInfoAPI;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.NetworkManager;
import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.accounts.fragments.AccountsFragment;
import unnamed.AccountRecordLoader;
import unnamed.AppComponent;
import unnamed.TerminalAccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Accounts: the login form's path logs in to an account of a server with its password (a wrong
 * one is refused), the account joins the list, and a tap on a listed account switches to it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountsTest {

    @Test
    public void logInWithThePasswordRefuseAWrongOneAndSwitchAccounts() throws Exception {
        // the device is online (Robolectric's network has no capabilities until given)
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppComponent component = (AppComponent) ((App) RuntimeEnvironment.getApplication()).generatedComponent();
        NetworkManager network = Terminal.getInstance().network;
        TerminalAccountManager manager = new TerminalAccountManager(new BrokerInfoAPI(component.appServiceHub()), component.cacheLoader.get());
        byte[] harbor = ServersBase.getInstance().getServerHash("Harbor-Demo");

        login(manager, 5012345, harbor, "Wrong-Pass");
        assertFalse(network.networkConnectionStatus() >= 3 && network.networkAccountCurrentLogin() == 5012345);

        login(manager, 5012345, harbor, "Sample-Pass1");
        assertTrue(network.networkConnectionStatus() >= 3);
        assertEquals(5012345, network.networkAccountCurrentLogin());
        assertEquals("Alex Sample", network.networkAccountName());
        List<AccountRecord> accounts = new ArrayList<>();
        assertTrue(AccountsBase.getInstance().accountsGet(accounts));
        List<Long> logins = new ArrayList<>();
        for (AccountRecord a : accounts)
            logins.add(a.login);
        assertTrue(logins.contains(5012345L) && logins.contains(5012346L));

        // the accounts screen: a tap on a listed account connects to it (on the IO dispatcher)
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        host.getNavController().navigate(R.id.nav_accounts);
        shadowOf(Looper.getMainLooper()).idle();
        AccountsFragment screen = (AccountsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        for (int i = 0; i < screen.accountsAdapter.getCount(); i++)
            if (screen.accountsAdapter.getItem(i).login == 5012346)
                screen.onItemClick(screen.listView, null, i, i);
        for (int i = 0; i < 50 && network.networkAccountCurrentLogin() != 5012346; i++)
            Thread.sleep(100);
        assertTrue(network.networkConnectionStatus() >= 3);
        assertEquals(5012346, network.networkAccountCurrentLogin());
        assertEquals("Dana Tester", network.networkAccountName());
    }

    /** the login form's button: the account's record is looked up and its login run */
    private static void login(TerminalAccountManager manager, long login, byte[] server, String password)
            throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, completion) ->
                new AccountRecordLoader(login, server, manager, password, true, false, null, null, null)
                        .invoke(scope, completion));
    }
}
