package net.syronix.metatrader5;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.NetworkManager;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Accounts, through the screens: the drawer's login opens the accounts, "add" finds a broker on the
 * broker info service, its page logs in to an account with its password (a wrong one is refused and
 * told over the accounts), a tap on a listed account switches to it, and an account's menu deletes it
 * once confirmed.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountsTest {

    @Test
    public void logInRefuseAWrongPasswordSwitchAndDeleteAccounts() throws Exception {
        // the device is online (Robolectric's network has no capabilities until given)
        Network.online();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        NetworkManager network = Terminal.getInstance().network;

        // a wrongly typed password is refused and told, the right one logs in
        activity.findViewById(R.id.actionbar_back).performClick();
        idle(500);
        tap(activity.getWindow().getDecorView(), "Login");
        idle(1000);
        logIn(activity, "Sample-pass1");
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertNotNull(refusal);
        assertNotNull(byText(refusal.getWindow().getDecorView(), "Auth invalid password"));
        assertFalse(network.networkConnectionStatus() >= 3 && network.networkAccountCurrentLogin() == 5012345);
        refusal.dismiss();
        logIn(activity, "Sample-Pass1");
        for (int i = 0; i < 50 && network.networkAccountCurrentLogin() != 5012345; i++)
            idle(100);
        assertEquals(5012345, network.networkAccountCurrentLogin());
        assertEquals("Alex Sample", network.networkAccountName());

        // the accounts list: a tap on a listed account connects to it
        tap(activity.getWindow().getDecorView(), "Dana Tester");
        for (int i = 0; i < 50 && network.networkAccountCurrentLogin() != 5012346; i++)
            idle(100);
        assertTrue(network.networkConnectionStatus() >= 3);
        assertEquals("Dana Tester", network.networkAccountName());
        // the current account is listed first (once the list has taken the switch)
        AdapterView<?> accounts = activity.findViewById(R.id.list);
        for (int i = 0; i < 50 && ((AccountRecord) accounts.getItemAtPosition(0)).login != 5012346; i++)
            idle(100);
        assertEquals(5012346, ((AccountRecord) accounts.getItemAtPosition(0)).login);

        // a long press shows the account's menu, whose delete removes it
        View row = byText(activity.getWindow().getDecorView(), "Alex Sample");
        while (!(row.getParent() instanceof AdapterView))
            row = (View) row.getParent();
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        idle(500);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete");
        idle(500);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
        idle(1000);
        assertFalse(logins().contains(5012345L));
        assertTrue(logins().contains(5012346L));
        assertEquals(null, byText(activity.getWindow().getDecorView(), "Alex Sample"));
    }

    /** the accounts' "add" searches the broker; its page takes the login and password */
    private static void logIn(Activity activity, String password) throws InterruptedException {
        View screen = activity.getWindow().getDecorView();
        screen.findViewById(R.id.menu_selected_add).performClick();
        idle(1000);
        ((EditText) screen.findViewById(R.id.search_src_text)).setText("Harbor");
        idle(2000);
        tap(screen, "Harbor Markets Ltd");
        idle(1000);
        type(screen.findViewById(R.id.login), "5012345");
        type(screen.findViewById(R.id.password), password);
        screen.findViewById(R.id.login_button).performClick();
        idle(2000);
    }

    private static List<Long> logins() {
        List<AccountRecord> accounts = new ArrayList<>();
        assertTrue(AccountsBase.getInstance().accountsGet(accounts));
        List<Long> logins = new ArrayList<>();
        for (AccountRecord a : accounts)
            logins.add(a.login);
        return logins;
    }

    /** a tap on the text goes to the view that takes clicks, as a touch does (a list row too) */
    private static void tap(View root, String text) {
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

    /** types into a field's edit box */
    private static void type(View field, String text) {
        ((TextInput) field).getValueEdit().setText(text);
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

    /** lets the main looper and the IO dispatcher (searches, logins) run */
    private static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
