/*
 * Checks the app's start on phone and tablet layouts under Robolectric. Each test sets up
 * MainActivity, moves the paused looper on with Launcher.steps waits, then taps through the bottom
 * bar, the tablet bar and the drawer, reading the current destination from the nav host in
 * R.id.content or, on a tablet, from the panes' own nav host. The last two tests depend on each
 * other in name order: the phone test deletes the only account, and the tablet test then finds the
 * licence agreement at its first start.
 */
package net.syronix.metatrader5;

import android.app.Activity;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import net.syronix.common.ui.drawer.DrawerLayout;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.tools.Settings;

import stubs.web.WebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the application starts the terminal, and the launcher activity opens the main screen,
 * whose first destination is the quotes; the bottom bar's tabs and the drawer open their screens.
 * On a tablet (smallest width 600dp and more) the tablet bar opens the tabs' panes.
 */
// one terminal a process: the licence agreement's test, the last by its name, deletes the listed account
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

    @Test
    public void theApplicationStartsTheTerminalAndTheMainScreenShowsTheQuotes() {
        // No network is brought online here; the check covers only the application class, the
        // Terminal and the first destination.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // In paused looper mode nothing posted runs until the looper is idled, so a second of
        // idling lets the first screen come up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertNotNull(Terminal.getInstance());
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals(R.id.nav_quotes, host.getNavController().getCurrentDestination().getId());
        Fragment quotes = host.getChildFragmentManager().getPrimaryNavigationFragment();
        // isShown needs the fragment's view and all its ancestors to be visible, so the quotes are
        // really on screen, not only created.
        assertTrue(quotes.getView().isShown());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theBottomBarAndTheDrawerOpenTheirScreens() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launcher.steps(activity, "wait:1000");
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // the payment list locks the toolbar's navigation while it is shown; leaving it frees it
        activity.getNavigator().navigate(R.id.content, R.id.nav_payment_list, null, null);
        Launcher.steps(activity, "wait:1000;tap:id/bottom_bar_chart;wait:1000");
        assertEquals(R.id.nav_chart, host.getNavController().getCurrentDestination().getId());

        // at a tab the toolbar's navigation button opens the drawer, and a record opens its screen
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Launcher.steps(activity, "tap:id/actionbar_back;wait:1000");
        // The drawer can only have opened if the payment list's lock was freed.
        assertTrue(drawer.isOpen());
        Launcher.steps(activity, "tap:text/Menu news;wait:1000");
        assertEquals(R.id.nav_news, host.getNavController().getCurrentDestination().getId());
        // Choosing a record also closes the drawer.
        assertFalse(drawer.isOpen());

        // each record of the drawer that names a screen opens it, from wherever the user is
        int[][] records = {{R.string.tab_trade, R.id.nav_trade}, {R.string.menu_mail, R.id.nav_mailbox}, {R.string.menu_journal, R.id.nav_journal},
                {R.string.menu_settings, R.id.nav_settings}, {R.string.menu_about, R.id.nav_about}};
        for (int[] record : records) {
            // Each record is tapped with the drawer opened anew, since the previous tap closed it.
            drawer.openDrawer(activity.findViewById(R.id.drawer));
            Launcher.steps(activity, "wait:1000;tap:text/" + activity.getString(record[0]) + ";wait:1000");
            // The record's own text is the failure message, naming which record went to the wrong
            // destination.
            assertEquals(activity.getString(record[0]), record[1], host.getNavController().getCurrentDestination().getId());
        }
        // the records of other apps' pages (the calendar's store page, the community, algo trading, the user guide) hand them on
        for (int name : new int[]{R.string.menu_tradays, R.string.menu_traders_community, R.string.menu_algo_trading, R.string.user_guide}) {
            // Same reopening of the drawer for the records that leave the app.
            drawer.openDrawer(activity.findViewById(R.id.drawer));
            Launcher.steps(activity, "wait:500;tap:text/" + activity.getString(name) + ";wait:500");
            // These records launch a view intent instead of navigating, and getNextStartedActivity
            // takes each intent off the queue so every loop round checks its own.
            assertEquals(activity.getString(name), android.content.Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        }
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onATabletTheTabletBarOpensThePanesAndTheDrawerItsScreens() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launcher.steps(activity, "wait:1000");
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // the start shows the quotes beside the chart
        assertEquals(R.id.nav_tablet_quotes, host.getNavController().getCurrentDestination().getId());
        Fragment panes = host.getChildFragmentManager().getPrimaryNavigationFragment();
        // Both the left and the right container of the panes must be on screen.
        assertTrue(panes.getView().findViewById(R.id.content).isShown() && panes.getView().findViewById(R.id.content_right).isShown());

        Launcher.steps(activity, "tap:id/actionbar_back;wait:1000;tap:text/Menu about;wait:1000");
        // The drawer's about replaces the panes' destination on the main nav host.
        assertEquals(R.id.nav_about, host.getNavController().getCurrentDestination().getId());
        // the drawer's trade shows in a panel of the panes, which changes no destination, and the drawer closes
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // From the chart tab the drawer's trade record closes the drawer; the destination is not
        // asserted, as only a pane changes.
        Launcher.steps(activity, "tap:id/bottom_bar_chart;wait:1000;tap:id/actionbar_back;wait:1000;tap:text/Tab trade;wait:1000");
        assertFalse(drawer.isOpen());

        Launcher.steps(activity, "tap:id/bottom_bar_news;wait:1000");
        // Each tablet tab has a panes destination of its own on the main host.
        assertEquals(R.id.nav_tablet_news, host.getNavController().getCurrentDestination().getId());
        panes = host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The panes hold a nested nav host in their own R.id.content, and the news list is its
        // destination.
        NavHostFragment list = (NavHostFragment) panes.getChildFragmentManager().findFragmentById(R.id.content);
        assertEquals(R.id.nav_news, list.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void withNoAccountLeftTheStartAsksForTheLicenceAgreement() throws Exception {
        // online, with the campaign check of the open-account dialog reaching the web stand-in
        WebServer.start();
        // Online with a validated connection, so the dialog's online check sees the network as
        // usable.
        Network.online(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Runs before the tablet test by name, so the account deleted here is gone when that test
        // starts.
        MainActivity started = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launcher.steps(started, "wait:500");
        // the only account deleted, the screen starts again (a theme chosen) and asks for the licence agreement
        Activity activity = Launcher.steps(started, "tap:id/actionbar_back;wait:500;tap:text/Login;wait:1000;press:text/Dana Tester;wait:500;tap:text/Delete;wait:500;"
                + "tap:text/Yes;wait:1000;back;wait:800;tap:id/actionbar_back;wait:800;tap:text/Menu settings;wait:1000;"
                + "tap:id/choose_theme_row;wait:1000;tap:id/mode_dark;tap:id/button_apply;wait:2000");
        // The theme change remakes the activity, so the nav host comes from the activity the
        // script returned.
        NavHostFragment host = (NavHostFragment) ((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content);
        // With no account left, the new start opens the licence agreement first.
        assertEquals(R.id.nav_eula_dialog, host.getNavController().getCurrentDestination().getId());
        // accepted, the open-account dialog follows, and with no broker offered hands over to the broker search
        Launcher.steps(activity, "tap:id/submit_button;wait:2000");
        // Accepting stores 2 under EULA.State; the default of 0 makes a missing key fail.
        assertEquals(2, Settings.getInt("EULA.State", 0));
        // No broker offered, so the flow ends at the broker search.
        assertEquals(R.id.nav_broker_search, host.getNavController().getCurrentDestination().getId());
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void withNoAccountLeftTheStartAsksForTheLicenceAgreementOnATabletToo() throws Exception {
        // no account left by the phone's test (the last but this one); the screen made again (the device turned)
        Network.online(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Builds without a web server of its own and relies on the account deleted by the phone
        // test; the turn checks the agreement still comes up on the remade activity.
        Activity activity = Launcher.steps(Robolectric.buildActivity(MainActivity.class).setup().get(), "wait:1000;turn;wait:1000");
        NavHostFragment host = (NavHostFragment) ((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals(R.id.nav_eula_dialog, host.getNavController().getCurrentDestination().getId());
        // accepted, the broker search follows in the dialog container, over the panes
        Launcher.steps(activity, "tap:id/submit_button;wait:2000");
        // On a tablet the search opens in the nav host of R.id.content_dialog, not in the main
        // one.
        NavHostFragment dialog = (NavHostFragment) ((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content_dialog);
        // The dialog host's destination is the dialog screen that holds the search.
        assertEquals(R.id.nav_jetpack_dialog, dialog.getNavController().getCurrentDestination().getId());
        assertTrue(Launcher.shows(activity, "text/Harbor Markets Ltd"));
        // turned again, the dialog goes on from its screen: a broker opens its login there
        activity = Launcher.steps(activity, "turn;wait:1000;tap:text/Harbor Markets Ltd;wait:1500");
        // After the second turn the broker's login screen opens inside the dialog, so its login
        // button is shown.
        assertTrue(Launcher.shows(activity, "id/login_button"));
    }
}
