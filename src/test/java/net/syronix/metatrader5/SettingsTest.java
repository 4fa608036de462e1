package net.syronix.metatrader5;

import stubs.web.WebServer;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import net.syronix.channels.LanguageListFragment;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.about.ContactDevFragment;
import net.syronix.metatrader5.ui.history.HistoryFragment;
import net.syronix.metatrader5.ui.history.reports.ReportsFragment;
import net.syronix.metatrader5.ui.journal.JournalFragment;
import net.syronix.metatrader5.ui.print.PrintActivity;
import net.syronix.metatrader5.ui.settings.SettingsFragment;
import net.syronix.common.ui.TextInput;
import net.syronix.tools.Journal;
import net.syronix.tools.Settings;

import unnamed.ReportsJsInterface;
import unnamed.ThemeDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings and the rest: a toggled setting is kept and acted on, a language picked in the list and
 * a theme chosen in its dialog are applied; the about screen opens the store page to rate the app
 * and the journal, which lists the terminal's entries; the EULA and risk warning accepts are kept;
 * a report prints through the print activity; the contact form sends its message.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsTest {

    private NavHostFragment start() throws InterruptedException {
        Network.online();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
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

    @Test
    public void aSettingIsKeptAndActedOnAndALanguageAndAThemeApply() throws Exception {
        NavHostFragment host = start();
        SettingsFragment settings = (SettingsFragment) open(host, R.id.nav_settings, null);
        boolean news = Settings.isNewsEnabled();
        settings.views.enableNewsRow.performClick();
        idle();
        assertEquals(!news, Settings.isNewsEnabled());
        assertEquals(!news, settings.views.enableNewsCheckbox.isChecked());

        settings.views.languageRow.performClick();
        idle();
        LanguageListFragment languages = (LanguageListFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        Locale german = languages.adapter.items.stream().filter(l -> l.getLanguage().equals("de")).findFirst().get();
        languages.adapter.listener.onItemSelected(german);
        idle();
        assertEquals(R.id.nav_settings, host.getNavController().getCurrentDestination().getId());
        assertEquals(german.toString(), Settings.getString("UI.Language", null));
        assertEquals("de", AppCompatDelegate.getApplicationLocales().get(0).getLanguage());

        settings = (SettingsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        settings.views.chooseThemeRow.performClick();
        idle();
        ThemeDialogFragment theme = (ThemeDialogFragment) settings.getChildFragmentManager().getFragments().get(0);
        theme.modeToggleGroup.check(R.id.mode_dark);
        theme.getView().findViewById(R.id.button_apply).performClick();
        idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, Settings.getInt("UI.Theme", -1));
    }

    @Test
    public void theAboutScreenRatesAndOpensTheJournalAndTheEulaAndRiskAcceptsAreKept() throws Exception {
        NavHostFragment host = start();
        Journal.add("Test", "an entry of the journal");
        // the about screen: its rate row opens the app's store page, its journal row the journal
        View about = open(host, R.id.nav_about, null).getView();
        about.findViewById(R.id.about_rate).performClick();
        assertEquals("market://details?id=" + host.requireContext().getPackageName(),
                shadowOf(host.requireActivity()).getNextStartedActivity().getDataString());
        about.findViewById(R.id.about_journal).performClick();
        idle();
        JournalFragment journal = (JournalFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        boolean found = false;
        for (int i = 0; i < journal.adapter.getCount(); i++)
            found |= journal.adapter.getItem(i).category.equals("Test") && journal.adapter.getItem(i).message.equals("an entry of the journal");
        assertTrue(found);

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
    public void theContactFormSendsItsMessage() throws Exception {
        WebServer web = WebServer.start();
        NavHostFragment host = start();
        open(host, R.id.nav_about, null).getView().findViewById(R.id.about_contact_dev).performClick();
        idle();
        ContactDevFragment contact = (ContactDevFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        contact.spinner.setSelection(1);
        ((TextInput) contact.getView().findViewById(R.id.name)).getValueEdit().setText("Ann");
        ((TextInput) contact.getView().findViewById(R.id.email)).getValueEdit().setText("ann@example.com");
        ((TextInput) contact.getView().findViewById(R.id.title)).getValueEdit().setText("Chart");
        ((EditText) contact.getView().findViewById(R.id.description)).setText("The chart is blank.");
        contact.getView().findViewById(R.id.agreement).performClick();
        idle();
        assertTrue(contact.sendButton.isEnabled());
        contact.sendButton.performClick();
        // the support desk answers, the form closes and says so
        for (int i = 0; i < 20 && ShadowDialog.getLatestDialog() == null; i++)
            idle();
        TextView said = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(contact.getString(R.string.contact_dev_submitted), said.getText().toString());
        assertNotEquals(R.id.nav_contact_dev, host.getNavController().getCurrentDestination().getId());
        assertEquals(1, web.tickets.size());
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
