/*
 * One Robolectric scenario walks the accounts through scripted screen steps and checks the results
 * in the terminal's network manager and in the accounts store. It logs in with a wrong password
 * and then the right one, switches to a listed account, checks the list order and deletes an
 * account. logins() reads the stored accounts back, so the deletion is checked in storage and not
 * only on screen.
 */
package net.syronix.metatrader5;

import android.app.Activity;
import android.widget.AdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.NetworkManager;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Accounts, through the screens: the drawer's login opens the accounts, "add" finds a broker on the
 * broker info service, its page logs in to an account with its password (a wrong one is refused and
 * told over the accounts), a tap on a listed account switches to it, and an account's menu deletes it
 * once confirmed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountsTest {

    @Test
    public void logInRefuseAWrongPasswordSwitchAndDeleteAccounts() throws Exception {
        // the device is online (Robolectric's network has no capabilities until given)
        Network.online();
        // A wait after setup lets the start finish before the drawer is used.
        Activity activity = Launcher.steps(Robolectric.buildActivity(MainActivity.class).setup().get(), "wait:1000");
        NetworkManager network = Terminal.getInstance().network;

        // a wrongly typed password is refused and told, the right one logs in
        activity = Launcher.steps(activity, "tap:id/actionbar_back;wait:500;tap:text/Login;wait:1000;tap:id/menu_selected_add;wait:1000;"
                + "tap:id/search_button;type:id/search_src_text=Harbor;wait:2000;tap:text/Harbor Markets Ltd;wait:1000;type:id/login=5012345;type:id/password=Sample-pass1;tap:id/login_button;wait:2000");
        assertTrue(Launcher.shows(activity, "text/Auth invalid password"));
        // A status of 3 or above is taken as connected; the refused login must not leave the
        // terminal connected to that account.
        assertFalse(network.networkConnectionStatus() >= 3 && network.networkAccountCurrentLogin() == 5012345);
        // Ok closes the refusal, and the broker is found again from the add page without a new
        // search.
        activity = Launcher.steps(activity, "tap:text/Ok;tap:id/menu_selected_add;wait:1000;tap:text/Harbor Markets Ltd;wait:1000;"
                + "type:id/login=5012345;type:id/password=Sample-Pass1;tap:id/login_button;wait:2000");
        // The login is polled up to 50 times at 100 ms, since the connection completes in the
        // background.
        for (int i = 0; i < 50 && network.networkAccountCurrentLogin() != 5012345; i++)
            Launcher.steps(activity, "wait:100");
        assertEquals(5012345, network.networkAccountCurrentLogin());
        assertEquals("Alex Sample", network.networkAccountName());

        // the accounts list: a tap on a listed account connects to it
        activity = Launcher.steps(activity, "tap:text/Dana Tester");
        for (int i = 0; i < 50 && network.networkAccountCurrentLogin() != 5012346; i++)
            Launcher.steps(activity, "wait:100");
        assertTrue(network.networkConnectionStatus() >= 3);
        assertEquals("Dana Tester", network.networkAccountName());
        // the current account is listed first (once the list has taken the switch)
        AdapterView<?> accounts = activity.findViewById(R.id.list);
        // Right after the switch the list may still show the old order, so its first row is polled
        // as well.
        for (int i = 0; i < 50 && ((AccountRecord) accounts.getItemAtPosition(0)).login != 5012346; i++)
            Launcher.steps(activity, "wait:100");
        assertEquals(5012346, ((AccountRecord) accounts.getItemAtPosition(0)).login);

        // a long press shows the account's menu, whose delete removes it once confirmed
        activity = Launcher.steps(activity, "press:text/Alex Sample;wait:500;tap:text/Delete;wait:500;tap:text/Yes;wait:1000");
        // The logins are boxed as Long, so the lookups use long literals; an int literal would box
        // to Integer and never match.
        assertFalse(logins().contains(5012345L));
        assertTrue(logins().contains(5012346L));
        assertFalse(Launcher.shows(activity, "text/Alex Sample"));
    }

    private static List<Long> logins() {
        List<AccountRecord> accounts = new ArrayList<>();
        // A false result from accountsGet fails the test before the list is read.
        assertTrue(AccountsBase.getInstance().accountsGet(accounts));
        List<Long> logins = new ArrayList<>();
        for (AccountRecord a : accounts)
            logins.add(a.login);
        return logins;
    }
}
