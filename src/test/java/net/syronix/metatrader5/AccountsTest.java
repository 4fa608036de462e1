package net.syronix.metatrader5;

import android.os.Looper;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.NetworkManager;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.accounts.fragments.AccountsFragment;
import net.syronix.metatrader5.ui.broker.BrokerSearchFragment;
import unnamed.BrokerConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Accounts: the accounts screen finds a broker on the broker info service, choosing it opens its
 * login form, which logs in to an account with its password (a wrongly typed one is refused), the
 * account joins the list, and a tap on a listed account switches to it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountsTest {

    @Test
    public void findABrokerLogInWithThePasswordRefuseAWrongOneAndSwitchAccounts() throws Exception {
        // the device is online (Robolectric's network has no capabilities until given)
        Network.online();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        NetworkManager network = Terminal.getInstance().network;
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);

        // a wrongly typed password is refused, the right one logs in
        logInThroughTheBrokerSearch(host, "Sample-pass1");
        assertFalse(network.networkConnectionStatus() >= 3 && network.networkAccountCurrentLogin() == 5012345);
        logInThroughTheBrokerSearch(host, "Sample-Pass1");
        for (int i = 0; i < 50 && network.networkAccountCurrentLogin() != 5012345; i++)
            idle(100);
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

    /**
     * the accounts screen's "add": the broker search finds the company on the broker info service,
     * choosing it opens its login form, where the login and password are typed
     */
    private static void logInThroughTheBrokerSearch(NavHostFragment host, String password) throws InterruptedException {
        host.getNavController().navigate(R.id.nav_accounts);
        shadowOf(Looper.getMainLooper()).idle();
        ((AccountsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment())
                .onOptionsItemSelected(new RoboMenuItem(R.id.menu_selected_add));
        shadowOf(Looper.getMainLooper()).idle();
        BrokerSearchFragment search = (BrokerSearchFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        search.searchView.setQuery("Harbor", false);
        for (int i = 0; i < 50 && search.adapter.items.size() != 1; i++)
            idle(100);
        assertEquals(1, search.adapter.items.size());
        BrokerConnection found = (BrokerConnection) search.adapter.items.get(0);
        assertEquals("Harbor Markets Ltd", found.record.getCompany());
        search.adapter.connectionListener.onSelect(found);
        idle(1000);
        View form = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        ((TextInput) form.findViewById(R.id.login)).setText("5012345");
        ((TextInput) form.findViewById(R.id.password)).setText(password);
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.login_button).performClick();
        idle(2000);
    }

    /** lets the main looper and the IO dispatcher (searches, logins) run */
    private static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
