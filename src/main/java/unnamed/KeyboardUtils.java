/*
 * Static helpers for links and the soft keyboard. openUrl parses a string and goes through
 * openUri, which sends a VIEW intent. isVisible reads the window insets, and hide and showKeyboard
 * ask the input method manager. The keyboard helpers return quietly on a null context or view.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Helpers that hand the user over to other apps: links open in the browser the user picks.
 */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    /**
     * Opens the link in a browser. A context that is not an activity starts the browser as a new
     * task. With no browser installed ActivityNotFoundException is thrown to the caller.
     */
    public static void openUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // When findActivity yields no Activity, startActivity from that context would throw unless
        // the intent asks for a new task.
        if (!(ComponentManager.findActivity(context) instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String url) {
        openUri(context, Uri.parse(url));
    }

    /**
     * True while the soft keyboard shows over the view's window. A null or detached view gives
     * false.
     */
    public static boolean isVisible(View view) {
        if (view == null) {
            return false;
        }
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
    }

    /**
     * Hides the soft keyboard shown for the view's window.
     */
    public static void hide(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flags 0 sets no HIDE_IMPLICIT_ONLY limit, so the keyboard hides even when the user
            // opened it explicitly.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the soft keyboard for the view, which should hold the focus.
     */
    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // SHOW_IMPLICIT marks the request as not made directly by the user, so the system may
            // decline it; the view needs focus for it to take effect.
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
