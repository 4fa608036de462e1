package net.syronix.metatrader5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host: Android's part and nothing more. It starts the application and the
 * launcher activity that the manifest names under Robolectric, performs the steps it is given and
 * saves a PNG of the screen after each one (target/screens/), printing what it did.
 * <p>
 * Steps (in the system property {@code launcher.steps}, separated by ';'):
 * {@code tap:id/NAME}, {@code tap:text/TEXT}, {@code type:id/NAME=TEXT}, {@code back}, {@code wait:MILLIS}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Launcher {

    public static void main(String[] args) {
        System.setProperty("launcher.steps", String.join(";", args));
        Result result = new JUnitCore().run(Launcher.class);
        result.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private Activity activity;
    private int shot;

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the device is online (Robolectric's network has no capabilities until given)
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null)
            throw new IllegalStateException("the manifest names no launcher activity");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        activity = controller.get();
        idle(500);
        save("start " + launcher.getSimpleName());
        String steps = System.getProperty("launcher.steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty())
                continue;
            perform(step);
            idle(300);
            save(step);
        }
    }

    private void perform(String step) {
        if (step.equals("back")) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (step.startsWith("wait:")) {
            idle(Long.parseLong(step.substring(5)));
        } else if (step.startsWith("tap:")) {
            View view = find(step.substring(4));
            if (!view.performClick())
                view.callOnClick();
        } else if (step.startsWith("type:")) {
            String target = step.substring(5);
            int eq = target.indexOf('=');
            View view = find(target.substring(0, eq));
            ((EditText) view).setText(target.substring(eq + 1));
        } else {
            throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    private View find(String what) {
        View root = activity.getWindow().getDecorView();
        View found = null;
        if (what.startsWith("id/")) {
            int id = activity.getResources().getIdentifier(what.substring(3), "id", activity.getPackageName());
            found = id == 0 ? null : root.findViewById(id);
        } else if (what.startsWith("text/")) {
            found = byText(root, what.substring(5));
        }
        if (found == null)
            throw new IllegalArgumentException("no view " + what + " on the screen");
        return found;
    }

    private static View byText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = byText(group.getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void save(String step) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080, height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d.png", shot++));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(step + " -> " + file.getPath());
    }
}
