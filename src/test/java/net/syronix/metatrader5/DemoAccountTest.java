package net.syronix.metatrader5;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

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
import net.syronix.metatrader5.ui.accounts.fragments.FinanceDataFragment;
import net.syronix.metatrader5.ui.accounts.fragments.PersonalDataFragment;
import net.syronix.metatrader5.ui.accounts.fragments.RealExperienceFragment;
import unnamed.AccountRegistration;
import unnamed.AddAccountViewModel;
import unnamed.AppComponent;
import unnamed.CacheLoader;
import unnamed.PersonalDataArgs;
import unnamed.RegistrationViewModel;
import unnamed.ServerEditViewModel;
import unnamed.ServerViewModel;

import stubs.terminal.TradeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Demo account: the personal data page's view model registers a demo account on a server with the
 * chosen account type, deposit and leverage; the allocation result gives its login and password,
 * and the result screen's view model logs in to it. Real account: its personal data page asks the
 * server for codes sent to the e-mail and the phone and, with them typed in, moves on to
 * the finance data and the trading experience pages, whose button opens the account on the server
 * and the allocation result logs in to it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DemoAccountTest {

    @Test
    public void openADemoAccountAndLogInToIt() throws Exception {
        start();
        AppComponent component = (AppComponent) ((App) RuntimeEnvironment.getApplication()).generatedComponent();
        ServerRecord harbor = ServersBase.find("Harbor-Demo");
        AccountRegistration registration = AccountRegistration.getInstance();

        // the broker's demo button, then the personal data page
        assertTrue(registration.startDemoRegistration(Collections.singletonList(harbor)));
        idle(1000);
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
        idle(2000);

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
            idle(50);
        }
        assertTrue(network.networkConnectionStatus() >= 3);
        assertEquals(record.login, network.networkAccountCurrentLogin());
        assertEquals("Kim Example", network.networkAccountName());
        assertEquals(200, AccountsBase.getInstance().accountsGet(record.login, harbor.hash).leverage);
    }

    @Test
    public void openARealAccountThroughItsPages() throws Exception {
        NavHostFragment host = (NavHostFragment) start().getSupportFragmentManager().findFragmentById(R.id.content);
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
    private static MainActivity start() {
        Network.online();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        return activity;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Fragment screen(NavHostFragment host) {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
