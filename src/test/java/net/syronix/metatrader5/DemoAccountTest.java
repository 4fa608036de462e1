package net.syronix.metatrader5;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.Collections;

import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.NetworkManager;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.accounts.fragments.FinanceDataFragment;
import net.syronix.metatrader5.ui.accounts.fragments.PreliminaryDataFragment;
import net.syronix.metatrader5.ui.accounts.fragments.PersonalDataFragment;
import net.syronix.metatrader5.ui.accounts.fragments.RealExperienceFragment;
import unnamed.AccountRegistration;
import unnamed.PersonalDataArgs;
import unnamed.RegistrationViewModel;
import unnamed.ServerEditViewModel;
import unnamed.ServerViewModel;
import stubs.terminal.TradeServer;
import unnamed.DateTimeDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Demo account, through the screens: accounts, add, a listed broker, its page's "open demo account",
 * the personal data form typed in and registered; the allocation result gives the new account and
 * the terminal is logged in to it. Real account: its personal data page asks the server for codes
 * sent to the e-mail and the phone and, with them typed in, moves on to the address (a short city
 * refused), the finance data and the trading experience pages, whose button opens the account on the server and the allocation result
 * logs in to it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DemoAccountTest {

    @Test
    public void openADemoAccountAndLogInToIt() throws Exception {
        MainActivity activity = start();
        View screen = activity.getWindow().getDecorView();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        activity.findViewById(R.id.actionbar_back).performClick();
        idle(500);
        tap(screen, "Login");
        idle(1000);
        screen.findViewById(R.id.menu_selected_add).performClick();
        idle(1000);
        tap(screen, "Harbor-Demo");
        idle(2000);
        screen.findViewById(R.id.register_demo).performClick();
        idle(2000);
        type(screen, R.id.first_name, "Kim");
        type(screen, R.id.last_name, "Example");
        type(screen, R.id.phone, "+10000000009");
        type(screen, R.id.email, "kim.example@example.com");
        // without a birth date the form is refused, and says so on the field
        tap(screen, "Register");
        idle(500);
        assertNotNull(byText(screen, "Required field"));
        assertEquals(R.id.nav_account_personal_data, host.getNavController().getCurrentDestination().getId());

        // the birth date on its picker (the host's clock starts in 1970; 18 years are asked)
        screen.findViewById(R.id.birth_date).performClick();
        idle(500);
        DateTimeDialog picker = (DateTimeDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        picker.datePicker.updateDate(1950, 0, 1);
        picker.requireView().findViewById(R.id.submit_button).performClick();
        idle(500);
        tap(screen, "I accept the agreements");
        idle(300);
        tap(screen, "Register");
        NetworkManager network = Terminal.getInstance().network;
        for (int i = 0; i < 50 && !"Kim Example".equals(network.networkAccountName()); i++)
            idle(100);

        // the allocation result shows the new account, which the terminal is logged in to
        assertEquals(R.id.nav_account_allocation_result, host.getNavController().getCurrentDestination().getId());
        assertTrue(network.networkConnectionStatus() >= 3);
        assertEquals("Kim Example", network.networkAccountName());
        assertNotNull(byText(screen, String.valueOf(network.networkAccountCurrentLogin())));
        assertEquals(100, AccountsBase.getInstance().accountCurrent().leverage);
    }

    /** types into a field's edit box */
    private static void type(View screen, int id, String text) {
        ((TextInput) screen.findViewById(id)).getValueEdit().setText(text);
    }

    @Test
    public void openARealAccountThroughItsPages() throws Exception {
        MainActivity activity = start();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        ServerRecord live = ServersBase.find("Harbor-Live");
        assertTrue(AccountRegistration.getInstance().startRealRegistration(Collections.singletonList(live)));
        idle(1000);

        host.getNavController().navigate(R.id.nav_account_personal_data, new PersonalDataArgs(live, live.company, false, false).toBundle());
        idle(1000);
        PersonalDataFragment page = (PersonalDataFragment) screen(host);
        RegistrationViewModel form = page.getViewModel();
        form.login.setValue("Sam");
        form.password.setValue("Rivers");
        form.firstName.setValue("Lee");
        form.birthTimestamp.setValue(-631152000000L);
        form.email.setValue("sam.rivers@example.com");
        form.phone.setValue("+10000000019");
        page.allocButton.performClick();
        idle(1000);

        // the account type asks for codes: the server sent them by e-mail and text message, the page waits for them
        assertSame(page, screen(host));
        page.phoneConfirmationField.setText(String.valueOf(TradeServer.get().outbox.get("+10000000019")));
        page.emailConfirmationField.setText(String.valueOf(TradeServer.get().outbox.get("sam.rivers@example.com")));
        idle(500);
        page.allocButton.performClick();
        idle(1000);

        // the address step: a short city is refused with its message, then the address is taken
        View screen = activity.getWindow().getDecorView();
        assertTrue(screen(host) instanceof PreliminaryDataFragment);
        type(screen, R.id.country, "Cyprus");
        type(screen, R.id.state, "Limassol District");
        type(screen, R.id.city, "L");
        type(screen, R.id.zip, "3035");
        type(screen, R.id.address, "12 Harbour Street");
        screen.findViewById(R.id.submit_address).performClick();
        idle(500);
        assertNotNull(byText(screen, "City required or short"));
        type(screen, R.id.city, "Limassol");
        screen.findViewById(R.id.submit_address).performClick();
        idle(1000);
        assertEquals("Limassol", AccountRegistration.getInstance().city);

        FinanceDataFragment finance = (FinanceDataFragment) screen(host);
        ServerEditViewModel money = finance.getViewModel();
        money.countValue.setStateValue(2);
        money.portValue.setStateValue(3);
        money.timeoutValue.setStateValue(1);
        money.sizeValue.setStateValue(60000L);
        money.balanceValue.setStateValue(90000L);
        money.offsetValue.setStateValue(5000L);
        finance.getView().findViewById(R.id.experience_preliminary).performClick();
        idle(1000);

        RealExperienceFragment experience = (RealExperienceFragment) screen(host);
        ServerViewModel answers = experience.getViewModel();
        ServerViewModel.updateSelection(1, answers.typeState, answers.nameState);
        ServerViewModel.updateSelection(2, answers.periodState, answers.groupState);
        ServerViewModel.updateSelection(1, answers.levelState, answers.modeState);
        ServerViewModel.updateSelection(3, answers.limitState, answers.extraState);
        answers.setAgreed(true);
        experience.saveButton.performClick();
        NetworkManager network = Terminal.getInstance().network;
        for (int i = 0; i < 100 && (network.networkConnectionStatus() < 3 || !"Sam Rivers".equals(network.networkAccountName())); i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertEquals(R.id.nav_account_allocation_result, host.getNavController().getCurrentDestination().getId());
        assertEquals("Sam Rivers", network.networkAccountName());
        assertEquals(5000L, AccountRegistration.getInstance().annualDeposit);
    }

    /** the device is online and the app started */
    private static MainActivity start() throws InterruptedException {
        Network.online();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        return activity;
    }

    /** a tap on the text goes to the view that takes clicks, as a touch does (a list row too) */
    static void tap(View root, String text) {
        View view = byText(root, text);
        assertNotNull(text, view);
        View row = view;
        while (!view.isClickable() && view.getParent() instanceof View) {
            row = view;
            view = (View) view.getParent();
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else
            view.performClick();
    }

    static View byText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static Fragment screen(NavHostFragment host) {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** lets the main looper and the IO dispatcher run */
    private static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
