package net.syronix.metatrader5;

import android.app.Activity;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.accounts.fragments.AccountDetailsFragment;
import net.syronix.metatrader5.ui.accounts.fragments.CertificatesFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account details on a phone: the drawer's login opens the accounts, a tap logs in to an account of
 * the data file, a tap on the account logged in shows its details (name, login, server, balance,
 * e-mail), and its menu opens the broker's info and the certificates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountDetailsTest {

    @Test
    public void theAccountLoggedInShowsItsDetailsAndItsMenuOpensBrokerInfoAndCertificates() throws Exception {
        Network.online();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        activity.findViewById(R.id.actionbar_back).performClick();
        idle(500);
        tap(activity, "Login");
        idle(1000);
        tap(activity, "Dana Tester");
        for (int i = 0; i < 50 && Terminal.getInstance().network.networkAccountCurrentLogin() != 5012346; i++)
            idle(100);
        idle(1000);

        tap(activity, "Dana Tester");
        idle(1500);
        assertTrue(screen(activity) instanceof AccountDetailsFragment);
        View details = screen(activity).requireView();
        assertEquals("Dana Tester", text(details, R.id.account_name));
        assertEquals("5012346", text(details, R.id.account_login));
        assertEquals("Harbor-Demo", text(details, R.id.account_server));
        assertEquals("dana.tester@example.com", text(details, R.id.account_email));
        assertTrue(text(details, R.id.header_balance), text(details, R.id.header_balance).matches("5\\D?000\\.00 USD"));

        tap(activity, "Broker info");
        idle(3000);
        assertNotNull(byText(screen(activity).requireView(), "Harbor Markets Ltd"));
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle(1000);
        tap(activity, "Certificates");
        idle(1500);
        assertTrue(screen(activity) instanceof CertificatesFragment);
    }

    private static Fragment screen(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** a tap on the text goes to the view that takes clicks, as a touch does (a list row too) */
    private static void tap(Activity activity, String text) {
        View view = byText(activity.getWindow().getDecorView(), text);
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

    private static View byText(View view, String text) {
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

    /** lets the main looper and the IO dispatcher (logins, the broker info service) run */
    private static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
