/*
 * Runs two account registrations through the screens with Launcher.steps and reads their results
 * from the Terminal's NetworkManager, AccountsBase, AccountRegistration and the stub TradeServer.
 * Each test takes the content NavHostFragment before its steps and checks the current destination
 * on its controller, while the activity variable is reassigned from each steps call. The logins
 * finish in the background, so each test polls the network state in 100 ms waits up to fifty times
 * before asserting. start disconnects any connection left by the other test first.
 */
package net.syronix.metatrader5;

import android.app.Activity;

import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.NetworkManager;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.ui.MainActivity;
import unnamed.AccountRegistration;
import stubs.terminal.TradeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Demo account, through the screens: accounts, add, a listed broker, its page's "open demo account",
 * the personal data form typed in, the birth date picked and registered; the allocation result gives
 * the new account and the terminal is logged in to it. Real account: the broker's "open real
 * account", its live server and hedging picked, the personal data page asks the server for codes
 * sent to the e-mail and the phone (read from the server's outbox as a user reads the mail) and,
 * with them typed in, moves on to the address (a short city refused), the finance data and the
 * trading experience pages, whose button opens the account on the server and the allocation result
 * logs in to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
public class DemoAccountTest {

    @Test
    public void openADemoAccountAndLogInToIt() throws Exception {
        Activity activity = start();
        NavHostFragment host = (NavHostFragment) ((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content);
        // steps returns the activity to continue with, so the variable is reassigned after every
        // call.
        activity = Launcher.steps(activity, "tap:id/actionbar_back;wait:500;tap:text/Login;wait:1000;tap:id/menu_selected_add;wait:1500;"
                + "tap:text/Harbor-Demo;wait:2000;tap:id/register_demo;wait:2000;type:id/first_name=Kim;type:id/last_name=Example;"
                + "type:id/phone=+10000000009;type:id/email=kim.example@example.com");
        // without a birth date the form is refused, and says so on the field
        activity = Launcher.steps(activity, "tap:text/I accept the agreements;tap:text/Register;wait:500");
        assertTrue(Launcher.shows(activity, "text/Required field"));
        // The refused form stays on the personal data destination.
        assertEquals(R.id.nav_account_personal_data, host.getNavController().getCurrentDestination().getId());

        // the birth date on its picker (the host's clock starts in 1970; 18 years are asked)
        activity = Launcher.steps(activity, "tap:id/birth_date;wait:500;date:1950-03-21;tap:id/submit_button;wait:500;tap:text/Register");
        NetworkManager network = Terminal.getInstance().network;
        // At most 50 rounds of a 100 ms wait, ending as soon as the account name is the one typed;
        // the asserts after it fail if that never happens.
        for (int i = 0; i < 50 && !"Kim Example".equals(network.networkAccountName()); i++)
            Launcher.steps(activity, "wait:100");

        // the allocation result shows the new account, which the terminal is logged in to
        assertEquals(R.id.nav_account_allocation_result, host.getNavController().getCurrentDestination().getId());
        // The connection status must be at least 3, the same bound the real account's wait uses.
        assertTrue(network.networkConnectionStatus() >= 3);
        assertEquals("Kim Example", network.networkAccountName());
        // The new account's login must appear as text on the allocation result page.
        assertTrue(Launcher.shows(activity, "text/" + network.networkAccountCurrentLogin()));
        // The account now current must have a leverage of 100.
        assertEquals(100, AccountsBase.getInstance().accountCurrent().leverage);
    }

    @Test
    public void openARealAccountThroughItsPages() throws Exception {
        Activity activity = start();
        NavHostFragment host = (NavHostFragment) ((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content);
        activity = Launcher.steps(activity, "tap:id/actionbar_back;wait:500;tap:text/Login;wait:1000;tap:id/menu_selected_add;wait:1500;"
                + "tap:text/Harbor Markets Ltd;wait:2000;tap:id/register_real;wait:2000;tap:id/server_register;wait:1000;tap:text/Harbor-Live;wait:1500;"
                + "tap:text/Use hedge in trading;wait:500;type:id/first_name=Sam;type:id/last_name=Rivers;tap:id/birth_date;wait:500;"
                + "date:1950-01-01;tap:id/submit_button;wait:500;type:id/phone=+10000000019;type:id/email=sam.rivers@example.com;tap:id/alloc_demo;wait:1500");

        // the account type asks for codes: the server sent them by e-mail and text message, the page waits for them
        assertEquals(R.id.nav_account_personal_data, host.getNavController().getCurrentDestination().getId());
        // The codes are taken from the stub server's outbox, keyed by the phone and the e-mail
        // typed above.
        Long phoneCode = TradeServer.get().outbox.get("+10000000019"), emailCode = TradeServer.get().outbox.get("sam.rivers@example.com");
        // alloc_demo is tapped again to submit the page once the codes are typed in.
        activity = Launcher.steps(activity, "type:id/phone_confirmation=" + phoneCode + ";type:id/email_confirmation=" + emailCode + ";wait:500;tap:id/alloc_demo;wait:1500");

        // the address step: a short city is refused with its message, then the address is taken
        assertEquals(R.id.nav_account_preliminary_data, host.getNavController().getCurrentDestination().getId());
        // A one-letter city is refused, so the page stays on this step and shows the message.
        activity = Launcher.steps(activity, "type:id/country=Cyprus;type:id/state=Limassol District;type:id/city=L;type:id/zip=3035;"
                + "type:id/address=12 Harbour Street;tap:id/submit_address;wait:500");
        assertTrue(Launcher.shows(activity, "text/City required or short"));
        activity = Launcher.steps(activity, "type:id/city=Limassol;tap:id/submit_address;wait:1000");
        // The accepted city is kept on the AccountRegistration singleton.
        assertEquals("Limassol", AccountRegistration.getInstance().city);

        // the finance data, then the trading experience with the agreements accepted
        activity = Launcher.steps(activity, "tap:id/employment_status;wait:500;tap:text/Employment employment;tap:id/education_level;wait:500;"
                + "tap:text/Education bachelor;type:id/annual_income=60000;type:id/net_worth=90000;tap:id/source_of_wealth;wait:500;"
                + "tap:text/Source of wealth employment;type:id/annual_deposit=5000;tap:id/experience_preliminary;wait:1500;"
                + "tap:id/forex_experience;wait:500;tap:text/Experience 1year;tap:id/cfd_experience;wait:500;tap:text/Experience 3year;"
                + "tap:id/futures_experience;wait:500;tap:text/Experience 1year;tap:id/stocks_experience;wait:500;tap:text/Experience large;"
                + "tap:text/I accept the agreements;tap:id/save_experience");
        NetworkManager network = Terminal.getInstance().network;
        // Both a status of at least 3 and the typed name are needed before the loop ends, at most
        // 50 rounds of 100 ms.
        for (int i = 0; i < 50 && (network.networkConnectionStatus() < 3 || !"Sam Rivers".equals(network.networkAccountName())); i++)
            Launcher.steps(activity, "wait:100");
        assertEquals(R.id.nav_account_allocation_result, host.getNavController().getCurrentDestination().getId());
        assertEquals("Sam Rivers", network.networkAccountName());
        assertTrue(Launcher.shows(activity, "text/real\\preliminary"));
        // The annual deposit typed as 5000 is kept on the registration as a long.
        assertEquals(5000L, AccountRegistration.getInstance().annualDeposit);
    }

    /** the device is online and the app started */
    private static Activity start() throws InterruptedException {
        Network.online();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the trade server of the other case's run may still hold its connection (the drawer's header then shows that account)
        Terminal.getInstance().network.networkDisconnect();
        // A one-second wait lets the first screen settle; the returned activity is the one the
        // test continues with.
        return Launcher.steps(activity, "wait:1000");
    }
}
