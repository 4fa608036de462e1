/*
 * Drives the app's settings, about, journal, risk warning, contact and print screens under
 * Robolectric. Each test scripts taps, typing and waits with Launcher.steps on a MainActivity,
 * then checks the navigation destination, stored Settings values, log lines, the web server's
 * tickets or the intents started. The field started is filled by start() or by the test itself,
 * and the later checks of started intents read from it. The Terminal's state carries from one test
 * to the next, so the alphabetical method order decides which account is logged in and whether the
 * risk is already accepted.
 */
package net.syronix.metatrader5;

import stubs.web.WebServer;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowDialog;



import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.history.reports.ReportsFragment;
import net.syronix.metatrader5.ui.print.PrintActivity;
import net.syronix.tools.Journal;
import net.syronix.tools.Settings;

import unnamed.ReportsJsInterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
// one terminal a process: the risk warning's test, the first by its name, logs in before the others
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsTest {

    /**
     * The activity the current test began with; shadowOf(started) reads the intents it launched
     * and getString resolves expected texts, so each test must set it before relying on it.
     */
    private MainActivity started;

    /**
     * Brings the network online first so the activity sets up connected, runs the full
     * create-to-resume lifecycle through setup(), lets 500 ms of scripted waiting pass for posted
     * work, and returns the nav host in R.id.content so a test can read its current destination.
     */
    private NavHostFragment start() throws InterruptedException {
        Network.online();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        started = activity;
        Launcher.steps(activity, "wait:500");
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * The order here fixes the indices used by the first test: 0 trade balance, 1 advanced mode, 2
     * symbol logos, 3 order sound, 4 trade confirmation, 5 lock screen, 6 news, 7 keep screen on.
     */
    private static final int[] SWITCHES = {R.id.show_trade_balance_checkbox, R.id.advanced_mode_checkbox, R.id.symbol_logos_checkbox,
            R.id.order_sound_checkbox, R.id.trade_confirmation_checkbox, R.id.lock_screen_checkbox, R.id.enable_news_checkbox, R.id.keep_screen_on_checkbox};

    /**
     * Reads each switch's checked state in SWITCHES order from the activity's current views; the
     * settings screen must be shown, since a missing id gives null and the isChecked call then
     * throws.
     */
    private static boolean[] switches(Activity activity) {
        boolean[] checked = new boolean[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++)
            checked[i] = ((CheckBox) activity.findViewById(SWITCHES[i])).isChecked();
        return checked;
    }

    @Test
    public void theSwitchesALanguageAndAThemeAreKeptAfterARestart() throws Exception {
        start();
        // Launcher.steps hands back the activity to go on with, so each later script starts from
        // the returned one.
        Activity activity = Launcher.steps(started, "tap:id/actionbar_back;wait:800;tap:text/Menu settings;wait:1000");
        boolean[] before = switches(activity);
        // The lock screen switch asks for confirmation in a dialog, which is why its tap is
        // followed by the confirm button before the states are read again.
        activity = Launcher.steps(activity, "tap:id/enable_news_row;tap:id/symbol_logos_row;tap:id/keep_screen_on_row;tap:id/order_sound_row;wait:500;"
                + "tap:id/lock_screen_row;wait:500;tap:text/Lock screen dialog confirm button;wait:1000");
        boolean[] after = switches(activity);
        // Only the five tapped rows must have flipped: news (6), logos (2), keep screen on (7),
        // order sound (3) and lock screen (5); indices 0, 1 and 4 were not touched and are not
        // checked.
        for (int i : new int[]{2, 3, 5, 6, 7})
            assertEquals(!before[i], after[i]);
        Launcher.steps(activity, "tap:id/language_row;wait:1500;tap:text/Deutsch;wait:1500;tap:id/choose_theme_row;wait:1000;tap:id/mode_dark;tap:id/button_apply;wait:1500");
        // Picking the language in the list sets the application locales through AppCompatDelegate,
        // so the first locale's language code is the one chosen.
        assertEquals("de", AppCompatDelegate.getApplicationLocales().get(0).getLanguage());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // the app starts again: the settings screen shows each switch as it was left
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A freshly built activity starts at its first screen again, so the script re-opens the
        // drawer and the settings before reading the switches.
        activity = Launcher.steps(activity, "wait:500;tap:id/actionbar_back;wait:800;tap:text/Menu settings;wait:1000");
        assertArrayEquals(after, switches(activity));
        // The default of -1 matches no night mode constant, so a theme never written to Settings
        // fails here rather than passing by chance.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, Settings.getInt("UI.Theme", -1));
        // and the screen is dark: the window's background is a dark colour
        assertTrue(Color.luminance(((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor()) < 0.1f);
    }

    @Test
    public void theQuotesRatePromptIsPostponedAndTheAboutScreenRatesAndOpensTheJournal() throws Exception {
        // No start() here, since this test builds its activities through controllers so that it
        // can destroy them between starts.
        Network.online();
        // the quotes screen asks for a rating until it is answered: left unanswered, it asks again at the next start
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // The first start shows the rating prompt after a second of waiting.
        assertTrue(Launcher.shows(Launcher.steps(first.get(), "wait:1000"), "text/Rate text"));
        // Destroying without answering leaves the prompt unanswered, which is what makes the
        // second start ask again.
        first.pause().stop().destroy();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        // Kept in started because the about screen's intent check below reads the activity in use
        // through this field.
        started = second.get();
        // no, then not now postpones it by 30 days; the answer reports the sessions, the one left counted
        Activity activity = Launcher.steps(started, "wait:1000;tap:text/No;wait:500;tap:text/Not now;wait:800");
        // The default of 0 would fail the check, so this passes only when Not now wrote a positive
        // timeout.
        assertTrue(Settings.getLong("RateDialog.Timeout", 0L) > 0L);
        assertFalse(Launcher.shows(activity, "text/Not now"));
        // Takes the first line under that tag whose message starts with the reject event; if none
        // was logged, get() throws and the test fails.
        String answer = ShadowLog.getLogsForTag("Finteza").stream().filter(log -> log.msg.startsWith("event Review Reject")).findFirst().get().msg;
        // The regex keeps only the digits after sessions=, for example a message ending in
        // sessions=2 gives 2, which passes as at least 1; with no match the whole message is kept,
        // parseInt throws, and the message is the failure text.
        assertTrue(answer, Integer.parseInt(answer.replaceAll(".*sessions=(\\d+).*", "$1")) >= 1);
        // the app starts again: the answer is kept, no prompt
        second.pause().stop().destroy();
        // A third start from the same stored answer, kept in both variables for the scripts and
        // the intent check below.
        activity = started = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(Launcher.shows(Launcher.steps(activity, "wait:1000"), "text/Rate text"));
        // An entry added before the journal is opened gives the journal screen a known line to
        // look for.
        Journal.add("Test", "an entry of the journal");
        // the about screen: its rate row opens the app's store page, its journal row the journal
        Launcher.steps(activity, "tap:id/actionbar_back;wait:800;tap:text/Menu about;wait:1000;tap:text/Rate us;wait:300");
        // getNextStartedActivity takes the intent out of the queue, so it must be the rating one,
        // aimed at this app's package.
        assertEquals("market://details?id=" + started.getPackageName(), shadowOf(started).getNextStartedActivity().getDataString());
        // Rating resets the timeout to 0; the default of -1 tells a reset value from a missing
        // key.
        assertEquals(0L, Settings.getLong("RateDialog.Timeout", -1L));
        Launcher.steps(activity, "tap:text/Menu journal;wait:1500");
        assertNotNull(Launcher.find(activity, "text/an entry of the journal"));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void theTabletBarsSettingsOpenTheAboutsRowsScreensBesideThem() throws Exception {
        // Runs under the tablet qualifiers of its own annotation, so the bottom bar has a settings
        // item beside the about rows.
        start();
        // The journal entry is added up front so the journal opened beside the about rows has a
        // known line.
        Journal.add("Test", "an entry beside the about");
        // the tablet bar's settings: the about's rows, the settings beside them, where the language list opens
        Activity activity = Launcher.steps(started, "tap:id/bottom_bar_settings;wait:1000;tap:id/language_row;wait:1500;tap:text/Français;wait:1500");
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().get(0).getLanguage());
        // the about's journal row opens the journal beside them
        Launcher.steps(activity, "tap:text/Menu journal;wait:1500");
        assertNotNull(Launcher.find(activity, "text/an entry beside the about"));
    }

    @Test
    public void theDrawerLeftOpenIsRestoredOpenByARestartAndClosedByBack() throws Exception {
        start();
        // the device turned, the system makes the screen again, with the drawer as it was left
        MainActivity shown = (MainActivity) Launcher.steps(started, "tap:id/actionbar_back;wait:800;turn;wait:800");
        assertNotEquals(started, shown);
        assertTrue(shown.drawerLayout.isOpen());
        // Back with the drawer open closes it instead of leaving the screen, which the isFinishing
        // check confirms.
        Launcher.steps(shown, "back;wait:800");
        assertFalse(shown.drawerLayout.isOpen());
        assertFalse(shown.isFinishing());
    }

    @Test
    public void aNewOrderWithTheInvestorPasswordAsksToAcceptTheRiskWarning() throws Exception {
        // Runs first by method name, so the tablet risk test below starts with this account still
        // logged in.
        start();
        // logged in with the investor password (no trading): a new order asks to accept the risk warning first
        Activity activity = Launcher.steps(started, "tap:id/actionbar_back;wait:500;tap:text/Login;wait:1000;tap:id/menu_selected_add;wait:1500;"
                + "tap:text/Harbor Markets Ltd;wait:1000;type:id/login=5012345;type:id/password=Read-Only2;tap:id/login_button;wait:3000;"
                + "tap:id/bottom_bar_quotes;wait:2000;tap:text/EURUSD;tap:text/New order;wait:1000;tap:text/Trade accept risk warning submit button;wait:1500");
        // The nav host is looked up on the activity the script returned, since the login may have
        // left a different instance than started.
        NavHostFragment host = (NavHostFragment) ((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals(R.id.nav_risk_warning, host.getNavController().getCurrentDestination().getId());
        Launcher.steps(activity, "tap:id/submit_button;wait:1500");
        // Accepting the warning sets the flag on the Terminal singleton, and the next test relies
        // on it being kept.
        assertTrue(Terminal.getInstance().isRiskAccepted());
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onATabletTheRiskWarningIsADialogThatLeavesThePanesTheirTitle() throws Exception {
        start();
        // the phone's test, the one before, left the investor account logged in; its risk accepted is taken back
        Terminal.getInstance().riskAccept(false);
        Activity activity = Launcher.steps(started, "wait:2000;tap:id/bottom_bar_quotes;wait:2000;press:text/EURUSD;tap:text/New order;wait:1000;"
                + "tap:text/Trade accept risk warning submit button;wait:1500");
        // the warning's title is in its dialog's own toolbar, the main toolbar keeps the panes'
        TextView title = ((MainActivity) activity).getToolbarController().getTitleView();
        assertTrue(Launcher.shows(activity, "text/Trade accept risk warning title"));
        // The title view is taken before the dialog opens, and after it closes it must still show
        // the quotes title, proving the dialog never wrote into it.
        assertEquals(activity.getString(R.string.quotes), title.getText().toString());
        Launcher.steps(activity, "tap:id/submit_button;wait:1500");
        assertTrue(Terminal.getInstance().isRiskAccepted());
        assertFalse(Launcher.shows(activity, "text/Trade accept risk warning title"));
        assertEquals(activity.getString(R.string.quotes), title.getText().toString());
    }

    @Test
    public void theContactFormSendsItsMessageToTheSupportDesk() throws Exception {
        // The web server is started before the activity so the form's send reaches it.
        WebServer web = WebServer.start();
        NavHostFragment host = start();
        Launcher.steps(started, "tap:id/actionbar_back;wait:800;tap:text/Menu about;wait:1000;tap:text/Contact developer;wait:1000;"
                + "tap:id/category;wait:500;tap:text/Bug;wait:300;type:id/name=Ann Lee;type:id/email=ann.lee@example.com;type:id/title=Blank chart;"
                + "type:id/description=The chart stays blank after a restart.;tap:id/agreement;wait:300;tap:id/send;wait:2000");
        // the support desk answers, the form closes and says so
        TextView said = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The confirmation must be the latest dialog shown; with no dialog getLatestDialog gives
        // null and the lookup throws.
        assertEquals(started.getString(R.string.contact_dev_submitted), said.getText().toString());
        // The form must have left its destination after sending.
        assertNotEquals(R.id.nav_contact_dev, host.getNavController().getCurrentDestination().getId());
        // Exactly one ticket: a send made twice would also fail here.
        assertEquals(1, web.tickets.size());
        assertTrue(web.tickets.get(0).toString().contains("The chart stays blank after a restart."));
    }

    @Test
    public void theReportOfTheHistoryPrintsThroughThePrintActivity() throws Exception {
        start();
        // logged in, the history's reports of the period, then its print item
        Activity activity = Launcher.steps(started, "tap:id/actionbar_back;wait:500;tap:id/name;wait:1000;tap:text/Dana Tester;wait:4000;"
                + "tap:id/bottom_bar_history;wait:1500;tap:id/menu_history_reports;wait:3000");
        NavHostFragment host = (NavHostFragment) ((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content);
        // The reports fragment is the primary navigation fragment inside the nav host's child
        // manager.
        ReportsFragment reports = (ReportsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // the report page says it is ready (its script, which Robolectric's web view doesn't run)
        ((ReportsJsInterface) shadowOf(reports.webView).getJavascriptInterface("external")).onReady();
        // Polls up to 20 times with 500 ms waits, about 10 s in all, until the view model holds a
        // report; if it never comes the loop ends and the later checks fail.
        for (int i = 0; i < 20 && reports.getViewModel().reportMutable.getValue() == null; i++)
            Launcher.steps(activity, "wait:500");
        Launcher.steps(activity, "tap:id/menu_print_report");
        // The same 20-step poll, this time until the print item has handed its document to
        // PrintActivity.
        for (int i = 0; i < 20 && PrintActivity.pendingDocument == null; i++)
            Launcher.steps(activity, "wait:500");
        // The intent is reused to build the print activity, so it must be the next one started.
        Intent print = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrintActivity.class.getName(), print.getComponent().getClassName());
        // The document's html must carry the account number the report was made for.
        assertTrue(PrintActivity.pendingDocument.html.contains("5012346"));
        // the print activity lays the page out for the print service
        PrintActivity printing = Robolectric.buildActivity(PrintActivity.class, print).setup().get();
        // The print activity loads the pending html into its web view, so the data last loaded
        // must equal it exactly.
        assertEquals(PrintActivity.pendingDocument.html, shadowOf((WebView) printing.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);
    }
}
