package net.syronix.metatrader5;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.ui.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The user's hands for the charts and history tests: the app started online, taps on views found
 * by id or text in the windows on the screen (the topmost first), typing into fields, and time
 * for the terminal's threads and the main looper to run.
 */
final class Screens {
    MainActivity activity;

    /** the app started online and logged in to the data file's "Dana Tester" from the accounts screen */
    static Screens loggedIn() throws InterruptedException {
        Network.online();
        Screens s = new Screens();
        s.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        s.idle(500);
        s.tap(R.id.actionbar_back);
        s.tap("Login");
        s.idle(1000);
        s.tap("Dana Tester");
        // connected (status 4), and the account's charts loaded after it
        for (int i = 0; i < 100 && Terminal.getInstance().network.networkConnectionStatus() != 4; i++)
            s.idle(100);
        if (Terminal.getInstance().network.networkConnectionStatus() != 4)
            throw new AssertionError("not connected");
        s.idle(5000);
        return s;
    }

    /** the screen on top of the content's navigation */
    Fragment top() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    void tap(int id) throws InterruptedException {
        click(await(id, null));
    }

    void tap(String text) throws InterruptedException {
        click(await(0, text));
    }

    View view(int id) throws InterruptedException {
        return await(id, null);
    }

    /** the view, waited for as a user waits for a screen to show it (up to 3 s) */
    private View await(int id, String text) throws InterruptedException {
        for (int i = 0; ; i++)
            try {
                return find(id, text);
            } catch (AssertionError e) {
                if (i == 15)
                    throw e;
                idle(200);
            }
    }

    void type(int id, String text) throws InterruptedException {
        editBox(await(id, null)).setText(text);
        idle(300);
    }

    /** the text that the view (or its edit box) shows */
    String text(int id) throws InterruptedException {
        View view = await(id, null);
        return String.valueOf(view instanceof TextView ? ((TextView) view).getText() : editBox(view).getText());
    }

    /** a field made of several views takes the text in its edit box */
    private static EditText editBox(View view) {
        if (view instanceof EditText)
            return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editBox(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    /** a tap goes to the view that takes clicks: a list's row holding the view, or the view itself */
    private void click(View view) throws InterruptedException {
        View row = view;
        while (!view.isClickable() && view.getParent() instanceof View) {
            row = view;
            view = (View) view.getParent();
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else if (!view.performClick())
            view.callOnClick();
        idle(1000);
    }

    private View find(int id, String text) {
        List<View> roots = new ArrayList<>();
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        for (View root : ReflectionHelpers.<List<View>>getField(global, "mViews"))
            if (root.isShown())
                roots.add(root);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = text == null ? roots.get(i).findViewById(id) : byText(roots.get(i), text);
            if (found != null)
                return found;
        }
        throw new AssertionError("no view " + (text == null ? activity.getResources().getResourceEntryName(id) : text) + " on the screen");
    }

    private static View byText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** lets the terminal's threads (ticks, logins on the IO dispatcher) and the main looper run */
    void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // as the screen's frames do: a drawer's or a list's scroll moves on in draw
            if (activity != null)
                activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
    }
}
