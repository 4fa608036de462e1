package net.syronix.metatrader5;

import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import net.syronix.brokers.BrokerInfoAPI;
import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.TradeInfoRecord;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.payments.ui.PaymentMethodFragment;
import net.syronix.payments.Payment;
import unnamed.AccountRecordLoader;
import unnamed.AccountState;
import unnamed.AppComponent;
import unnamed.PaymentActionHandler;
import unnamed.PaymentFilter;
import unnamed.ProviderSelector;
import unnamed.TerminalAccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Payments: on the payment method screen, a deposit through a wallet that books at once raises
 * the balance and joins the payment list.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PaymentsTest {

    @Test
    public void depositThroughTheBrokerWalletRaisesTheBalanceAndIsListed() throws Exception {
        Network.online();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        AppComponent component = (AppComponent) ((App) RuntimeEnvironment.getApplication()).generatedComponent();
        TerminalAccountManager manager = new TerminalAccountManager(new BrokerInfoAPI(component.appServiceHub()), component.cacheLoader.get());
        byte[] harbor = ServersBase.getInstance().getServerHash("Harbor-Demo");
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, completion) ->
                new AccountRecordLoader(5012345, harbor, manager, "Sample-Pass1", true, false, null, null, null)
                        .invoke(scope, completion));
        idle();
        double before = balance();

        // the payment method screen, opened for a deposit as the payment list opens it
        PaymentMethodFragment screen = new PaymentMethodFragment();
        Bundle args = new Bundle();
        args.putInt("ACTION", PaymentFilter.DEPOSIT.value);
        screen.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        idle();

        // the pay button of the "Broker wallet" item
        ProviderSelector wallet = null;
        for (Object selector : screen.cache.values())
            if ("Broker wallet".equals(((ProviderSelector) selector).request.wallet.getName()))
                wallet = (ProviderSelector) selector;
        assertNotNull(wallet);
        AccountState request = wallet.request;
        request.amount = 250.0;
        new PaymentActionHandler(screen, (byte) 0).f(request);
        idle();

        assertEquals(0, screen.getViewModel().pendingOperation);
        assertEquals(before + 250.0, balance(), 0.001);
        List<Payment> payments = screen.getViewModel().paymentBase.getPayments(0, screen.getViewModel().paymentBase.getPaymentTotal());
        assertTrue(payments.size() > 0);
        assertEquals(250.0, payments.get(0).getUserAmount(), 0.001);
    }

    private static double balance() {
        TradeInfoRecord info = new TradeInfoRecord();
        Terminal.getInstance().tradeGetInfo(info);
        return info.balance;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
