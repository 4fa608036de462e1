package net.syronix.metatrader5;

import stubs.web.WebServer;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.history.HistoryFragment;
import net.syronix.metatrader5.ui.history.reports.ReportsFragment;
import net.syronix.metatrader5.ui.print.PrintActivity;
import net.syronix.metatrader5.ui.settings.SettingsFragment;
import net.syronix.tools.Journal;
import net.syronix.tools.Settings;

import unnamed.ReportsJsInterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings and the rest, through the screens: the switches toggled, a language picked in the list and
 * a theme chosen in its dialog are kept after a restart; the about screen opens the store page to rate the app
 * and the journal, which lists the terminal's entries; the EULA and risk warning accepts are kept;
 * a report prints through the print activity; the contact form sends its message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsTest {

    private MainActivity started;

    private NavHostFragment start() throws InterruptedException {
        Network.online();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        started = activity;
        idle();
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static void idle() throws InterruptedException {
        // the view models work on background threads
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static Fragment open(NavHostFragment host, int destination, Bundle args) throws InterruptedException {
        host.getNavController().navigate(destination, args);
        idle();
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static final int[] SWITCHES = {R.id.show_trade_balance_checkbox, R.id.advanced_mode_checkbox, R.id.symbol_logos_checkbox,
            R.id.order_sound_checkbox, R.id.trade_confirmation_checkbox, R.id.lock_screen_checkbox, R.id.enable_news_checkbox, R.id.keep_screen_on_checkbox};

    private static boolean[] switches(Activity activity) {
        boolean[] checked = new boolean[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++)
            checked[i] = ((CheckBox) activity.findViewById(SWITCHES[i])).isChecked();
        return checked;
    }

    @Test
    public void theSwitchesALanguageAndAThemeAreKeptAfterARestart() throws Exception {
        start();
        Activity activity = Launcher.steps(started, "tap:id/actionbar_back;wait:800;tap:text/Menu settings;wait:1000");
        boolean[] before = switches(activity);
        activity = Launcher.steps(activity, "tap:id/enable_news_row;tap:id/symbol_logos_row;tap:id/keep_screen_on_row;tap:id/order_sound_row;wait:500;"
                + "tap:id/lock_screen_row;wait:500;tap:text/Lock screen dialog confirm button;wait:1000");
        boolean[] after = switches(activity);
        for (int i : new int[]{2, 3, 5, 6, 7})
            assertEquals(!before[i], after[i]);
        Launcher.steps(activity, "tap:id/language_row;wait:1500;tap:text/Deutsch;wait:1500;tap:id/choose_theme_row;wait:1000;tap:id/mode_dark;tap:id/button_apply;wait:1500");
        assertEquals("de", AppCompatDelegate.getApplicationLocales().get(0).getLanguage());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // the app starts again: the settings screen shows each switch as it was left
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity = Launcher.steps(activity, "wait:500;tap:id/actionbar_back;wait:800;tap:text/Menu settings;wait:1000");
        assertArrayEquals(after, switches(activity));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, Settings.getInt("UI.Theme", -1));
        // and the screen is dark: the window's background is a dark colour
        assertTrue(Color.luminance(((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor()) < 0.1f);
    }

    @Test
    public void theAboutScreenRatesAndOpensTheJournalAndTheEulaAndRiskAcceptsAreKept() throws Exception {
        NavHostFragment host = start();
        Journal.add("Test", "an entry of the journal");
        // the about screen: its rate row opens the app's store page, its journal row the journal
        Launcher.steps(started, "tap:id/actionbar_back;wait:800;tap:text/Menu about;wait:1000;tap:text/Rate us;wait:300");
        assertEquals("market://details?id=" + started.getPackageName(), shadowOf(started).getNextStartedActivity().getDataString());
        Launcher.steps(started, "tap:text/Menu journal;wait:1500");
        assertNotNull(Launcher.find(started, "text/an entry of the journal"));

        Bundle args = new Bundle();
        args.putParcelable("SERVER", ServersBase.get(ServersBase.getInstance().getServerHash("Harbor-Demo")));
        Fragment eula = open(host, R.id.nav_eula_dialog, args);
        eula.getView().findViewById(R.id.submit_button).performClick();
        idle();
        assertEquals(2, Settings.getInt("EULA.State", 0));
        assertEquals(R.id.nav_open_account_dialog, host.getNavController().getCurrentDestination().getId());

        // the risk warning that trading waits for: accepted, the terminal keeps it
        ((MainActivity) host.requireActivity()).tradeNavigator.showRiskWarning();
        idle();
        assertEquals(R.id.nav_risk_warning, host.getNavController().getCurrentDestination().getId());
        host.getChildFragmentManager().getPrimaryNavigationFragment().getView().findViewById(R.id.submit_button).performClick();
        idle();
        assertTrue(Terminal.getInstance().isRiskAccepted());
    }

    @Test
    public void theContactFormSendsItsMessageToTheSupportDesk() throws Exception {
        WebServer web = WebServer.start();
        NavHostFragment host = start();
        Launcher.steps(started, "tap:id/actionbar_back;wait:800;tap:text/Menu about;wait:1000;tap:text/Contact developer;wait:1000;"
                + "tap:id/category;wait:500;tap:text/Bug;wait:300;type:id/name=Ann Lee;type:id/email=ann.lee@example.com;type:id/title=Blank chart;"
                + "type:id/description=The chart stays blank after a restart.;tap:id/agreement;wait:300;tap:id/send;wait:2000");
        // the support desk answers, the form closes and says so
        TextView said = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(started.getString(R.string.contact_dev_submitted), said.getText().toString());
        assertNotEquals(R.id.nav_contact_dev, host.getNavController().getCurrentDestination().getId());
        assertEquals(1, web.tickets.size());
        assertTrue(web.tickets.get(0).toString().contains("The chart stays blank after a restart."));
    }

    @Test
    public void aReportPrintsThroughThePrintActivity() throws Exception {
        NavHostFragment host = start();
        List<AccountRecord> accounts = new ArrayList<>();
        AccountsBase.getInstance().accountsGet(accounts);
        AccountRecord account = accounts.get(0);
        assertEquals(true, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> Terminal.getInstance().network
                .connectToAccount(account.login, account.serverHash, null, null, true, null, false, false, c)));
        idle();
        // the history's menu opens the reports of its period
        ((HistoryFragment) open(host, R.id.nav_history, null)).onOptionsItemSelected(new RoboMenuItem(R.id.menu_history_reports));
        idle();
        ReportsFragment reports = (ReportsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // the report page says it is ready (its script, which Robolectric's web view doesn't run)
        ((ReportsJsInterface) shadowOf(reports.webView).getJavascriptInterface("external")).onReady();
        for (int i = 0; i < 20 && reports.getViewModel().reportMutable.getValue() == null; i++)
            idle();
        reports.menuProvider2.onMenuItemSelected(new RoboMenuItem(R.id.menu_print_report));
        for (int i = 0; i < 20 && PrintActivity.pendingDocument == null; i++)
            idle();
        Intent started = shadowOf(host.requireActivity()).getNextStartedActivity();
        assertEquals(PrintActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(PrintActivity.pendingDocument.html.contains(String.valueOf(account.login)));
        // the print activity lays the page out for the print service
        PrintActivity print = Robolectric.buildActivity(PrintActivity.class, started).setup().get();
        assertEquals(PrintActivity.pendingDocument.html, shadowOf((WebView) print.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);
    }
}
