package net.syronix.metatrader5;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does on the screens, as the launcher does it: taps on a view by id or by its text
 * (in the topmost window that shows it: a dialog, a menu, else the activity), typing into a
 * field, the back key, and the time that passes meanwhile (the terminal's ticks run on their own
 * thread).
 */
final class UserSteps {
    private final Activity activity;
    private final Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

    UserSteps(Activity activity) {
        this.activity = activity;
    }

    /** logged in from the start: the drawer's account header, the accounts list, the account */
    UserSteps login(String account) {
        tap(R.id.actionbar_back);
        wait(500);
        tap("Login");
        wait(1000);
        tap(account);
        wait(3000);
        return this;
    }

    UserSteps tap(int id) {
        click(find(id));
        return wait(300);
    }

    UserSteps tap(String text) {
        click(find(text));
        return wait(300);
    }

    UserSteps type(int id, String text) {
        editBox(find(id)).setText(text);
        return wait(300);
    }

    UserSteps back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return wait(300);
    }

    UserSteps wait(int millis) {
        for (int waited = 0; waited < millis; waited += 100) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // a frame drawn, as on a device: it moves what scrolls by itself (the drawer opening)
            activity.getWindow().getDecorView().draw(frame);
        }
        return this;
    }

    /** whether a view with the text is on the screen */
    boolean shows(String text) {
        for (View root : windows())
            if (byText(root, text) != null)
                return true;
        return false;
    }

    View find(int id) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = roots.get(i).findViewById(id);
            if (found != null && found.isShown())
                return found;
        }
        throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id) + " on the screen");
    }

    View find(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = byText(roots.get(i), text);
            if (found != null)
                return found;
        }
        throw new AssertionError("no view with text " + text + " on the screen");
    }

    /** the tap goes to the view that takes clicks (a list row holding the text) */
    private static void click(View view) {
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
    }

    private static List<View> windows() {
        List<View> roots = new ArrayList<>();
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            for (View root : ReflectionHelpers.<List<View>>getField(global, "mViews"))
                if (root.isShown())
                    roots.add(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    private static EditText editBox(View view) {
        if (view instanceof EditText)
            return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editBox(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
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
}
