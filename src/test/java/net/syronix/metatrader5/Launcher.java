/*
 * Runs the app's launcher activity under Robolectric and drives it with short text steps, either
 * as a JUnit test started from main or through the static steps method that other tests call. run
 * prepares the device, builds the activity, then for each step refreshes the current activity with
 * shown, performs the step, idles the loopers and saves a screenshot. Views are located through
 * windows, which reads every shown window root by reflection, and find, which searches those roots
 * from the topmost down by id or text. Host sets Robolectric's global qualifiers before the runner
 * reads its config, so each run picks its screen.
 */
package net.syronix.metatrader5;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.web.WebServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host: Android's part and nothing more. It starts the application and the
 * launcher activity that the manifest names under Robolectric, performs the steps it is given and
 * saves a PNG of the screen after each one (target/screens/), printing what it did.
 * <p>
 * Steps (in the system property {@code launcher.steps}, separated by ';'):
 * {@code tap:id/NAME}, {@code tap:text/TEXT}, {@code press:...} (a long press), {@code touch:id/NAME} (a finger's tap at its middle), {@code date:id/NAME=YYYY-MM-DD} or {@code date:YYYY-MM-DD} (a date picker's day; the shown one's without a name), {@code scroll:id/NAME} (a list's next page), {@code pick:PATH} (the file a system picker hands back), {@code zone:ZONE} (the device's time zone changed), {@code turn} (the device turned: the activity made again), {@code type:id/NAME=TEXT}, {@code back}, {@code wait:MILLIS}.
 * The screen's qualifiers come from {@code launcher.qualifiers} (a phone's, w411dp-h891dp, unless
 * given; e.g. "sw800dp-w1280dp-h800dp-land" for a tablet). The web services' stand-in runs, as in the tests.
 * The device's clock shows the time of day; {@code launcher.crash} names a file that the app's crash folder
 * holds at the start, as a crash of an earlier run leaves one (the core's dump).
 * The phone has a camera, allowed to the app; {@code stubs.camera.qr} is the QR code held in front of it.
 */
@RunWith(Launcher.Host.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Launcher {

    /**
     * Each command-line argument becomes one step: arguments tap:id/x and wait:500 give
     * launcher.steps the value tap:id/x;wait:500. The exit status is 0 only if the run succeeded,
     * and each failure's trace is printed first.
     */
    public static void main(String[] args) {
        System.setProperty("launcher.steps", String.join(";", args));
        Result result = new JUnitCore().run(Launcher.class);
        result.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Robolectric with the screen's qualifiers of the launcher.qualifiers property, as the global config */
    public static final class Host extends RobolectricTestRunner {
        /**
         * A constructor may call only static code inside its super call, so the config is set by a
         * static helper that hands the class back unchanged.
         */
        public Host(Class<?> test) throws InitializationError {
            super(qualified(test));
        }

        // Robolectric reads its global config from this provider's field when it builds the runner
        private static Class<?> qualified(Class<?> test) throws InitializationError {
            try {
                // The provider class is nested and not public, so it is found by name and its
                // static globalConfig field replaced; without launcher.qualifiers the phone's
                // w411dp-h891dp is used.
                ReflectionHelpers.setStaticField(Class.forName(RobolectricTestRunner.class.getName() + "$DeprecatedTestRunnerDefaultConfigProvider"), "globalConfig",
                        new Config.Builder().setQualifiers(System.getProperty("launcher.qualifiers", "w411dp-h891dp")).build());
            } catch (ClassNotFoundException e) {
                throw new InitializationError(e);
            }
            return test;
        }
    }

    /**
     * The activity currently on the screen; run replaces it with shown's answer around each step,
     * and save draws this one.
     */
    private Activity activity;
    /**
     * Counts saved screenshots and names their files 00.png, 01.png and onward.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The server and the device state are set before the activity is built, so the app sees
        // them from its first start.
        WebServer.start();
        // the device is online (WorkManager's network constraint wants it validated)
        Network.online(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // the phone has a camera, which the app may use (stubs.camera: it sees the QR code of -Dstubs.camera.qr)
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        // Granted on the application's shadow, so the app's camera permission checks succeed from
        // the start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the device's clock shows the time of day (Robolectric's starts at the epoch)
        SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli());
        // the app's crash folder holds what a crash of an earlier run left there (-Dlauncher.crash=FILE, e.g. the core's dump)
        if (System.getProperty("launcher.crash") != null) {
            // The dump keeps its file name inside filesDir/crash, and mkdirs makes the folder when
            // it is absent. It is copied before the activity is built, so the app finds it when it
            // first starts.
            File dump = new File(System.getProperty("launcher.crash")), crash = new File(context.getFilesDir(), "crash");
            crash.mkdirs();
            java.nio.file.Files.copy(dump.toPath(), new File(crash, dump.getName()).toPath());
        }
        // The launch intent names the manifest's launcher activity; its class is loaded by name,
        // so whichever activity the manifest names is started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null)
            throw new IllegalStateException("the manifest names no launcher activity");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume with the launch intent; the
        // 500 ms idle lets its first work run before the first screenshot.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        activity = controller.get();
        idle(activity, 500);
        save("start " + launcher.getSimpleName());
        String steps = System.getProperty("launcher.steps", "");
        // Empty pieces, from a trailing or doubled ';', are skipped. shown is called before a
        // step, since an earlier one may have left a recreated activity, and again after it, so
        // save draws the activity really on screen.
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty())
                continue;
            activity = shown(activity);
            perform(activity, step);
            idle(activity, 300);
            activity = shown(activity);
            save(step);
        }
    }

    /** performs the steps (as launcher.steps gives them) on the activity's screens, as a launcher run does: the tests' way through the screens */
    static Activity steps(Activity activity, String steps) throws InterruptedException {
        // The same loop as run, without screenshots: each step is trimmed, empty ones are skipped,
        // and each is followed by a 300 ms idle. The returned activity is the one shown after the
        // last step.
        for (String step : steps.split(";"))
            if (!step.trim().isEmpty()) {
                activity = shown(activity);
                perform(activity, step.trim());
                idle(activity, 300);
            }
        return shown(activity);
    }

    /** the activity on the screen: the given one, or the one that took its place (recreated for a theme or a language) */
    static Activity shown(Activity activity) {
        // A live activity is returned at once; only a destroyed one leads to the search of the
        // windows, topmost first.
        if (!activity.isDestroyed())
            return activity;
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            // an activity's window root has a context of its own (DecorContext): its window's is the activity
            View root = roots.get(i);
            // Unwrapping stops at the first Activity, so a wrapped context still leads to its
            // activity. A root that reaches no live activity is passed over, and if none does, the
            // destroyed activity is returned unchanged.
            Context context = root.getClass().getSimpleName().equals("DecorView") ? ReflectionHelpers.<android.view.Window>getField(root, "mWindow").getContext() : root.getContext();
            while (context instanceof android.content.ContextWrapper && !(context instanceof Activity))
                context = ((android.content.ContextWrapper) context).getBaseContext();
            if (context instanceof Activity && !((Activity) context).isDestroyed())
                return (Activity) context;
        }
        return activity;
    }

    private static void perform(Activity activity, String step) throws InterruptedException {
        // The back key goes as a down and an up event, the pair one press makes.
        if (step.equals("back")) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (step.startsWith("wait:")) {
            // wait:1000 idles for ten rounds of 100 ms; see idle.
            idle(activity, Long.parseLong(step.substring(5)));
        } else if (step.startsWith("tap:")) {
            // find throws IllegalArgumentException when nothing matches, which ends the run with
            // the step's target named.
            View view = find(activity, step.substring(4));
            // as a touch does, the tap goes to the view that takes clicks (a list row holding the text)
            View row = view;
            // The climb keeps row one level below the clickable view; when the found view is
            // itself clickable, row equals view and no item click is made.
            while (!view.isClickable() && view.getParent() instanceof View) {
                row = view;
                view = (View) view.getParent();
            }
            // When the climb ends at an AdapterView, the child below it is the row; its position
            // and id go to performItemClick, which reaches the list's item-click listener.
            if (view instanceof AdapterView && row != view) {
                AdapterView<?> list = (AdapterView<?>) view;
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            } else if (view.isEnabled() && !view.performClick()) // a view turned off (a grey button) takes no touch
                view.callOnClick();
        } else if (step.startsWith("press:")) {
            // a long press goes, as a touch does, to the view that takes long clicks (a list row holding the text)
            View view = find(activity, step.substring(6)), row = view;
            // The same climb as for tap, stopping at a long-clickable view instead.
            while (!view.isLongClickable() && view.getParent() instanceof View) {
                row = view;
                view = (View) view.getParent();
            }
            if (view instanceof AdapterView && row != view) {
                AdapterView<?> list = (AdapterView<?>) view;
                // The listener is asked first; the context menu is shown only if it is missing or
                // returns false.
                int position = list.getPositionForView(row);
                // a list with no long-click listener of its own opens the context menu registered for it
                if (list.getOnItemLongClickListener() == null || !list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position)))
                    list.showContextMenuForChild(row);
            } else
                view.performLongClick();
        } else if (step.startsWith("touch:")) {
            // a finger's tap at the middle of a view that takes touches rather than clicks (the chart), as touch events
            View view = find(activity, step.substring(6));
            // Both events share the down time and the up comes 50 ms later, at the view's centre
            // in its own coordinates, since dispatchTouchEvent takes positions local to the view.
            long down = SystemClock.uptimeMillis();
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                MotionEvent event = MotionEvent.obtain(down, down + (action == MotionEvent.ACTION_UP ? 50 : 0), action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
                view.dispatchTouchEvent(event);
                // Each obtained event is recycled after dispatch, returning it to MotionEvent's
                // pool.
                event.recycle();
            }
        } else if (step.startsWith("date:")) {
            // a date picker turned to the day, as its wheels do: date:id/NAME=YYYY-MM-DD, or date:YYYY-MM-DD for the
            // shown one (the topmost window's: a date dialog's)
            String target = step.substring(5);
            // Without '=', eq is -1: the whole target is the date and the picker is searched for,
            // so date:2020-01-31 splits into 2020, 01 and 31.
            int eq = target.indexOf('=');
            String[] day = target.substring(eq + 1).split("-");
            View picker = eq < 0 ? null : find(activity, target.substring(0, eq));
            // The roots go on a stack with the topmost last; pollLast takes it first and then its
            // children depth-first, so the first shown DatePicker of the topmost window wins.
            for (java.util.Deque<View> views = new java.util.ArrayDeque<>(windows()); picker == null && !views.isEmpty(); ) {
                View view = views.pollLast();
                if (view instanceof DatePicker && view.isShown())
                    picker = view;
                else if (view instanceof ViewGroup)
                    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                        views.addLast(((ViewGroup) view).getChildAt(i));
            }
            // DatePicker months count from zero, so the month is lowered by one: 2020-01-31
            // becomes updateDate(2020, 0, 31).
            if (picker == null)
                throw new IllegalArgumentException("no date picker on the screen");
            ((DatePicker) picker).updateDate(Integer.parseInt(day[0]), Integer.parseInt(day[1]) - 1, Integer.parseInt(day[2]));
        } else if (step.startsWith("scroll:")) {
            // a swipe up over a list or a scroll view: its content moves on by the view's height
            View view = find(activity, step.substring(7));
            // AbsListView moves its rows with scrollListBy; any other view shifts its scroll
            // position by one view height with scrollBy.
            if (view instanceof AbsListView)
                ((AbsListView) view).scrollListBy(view.getHeight());
            else
                view.scrollBy(0, view.getHeight());
        } else if (step.startsWith("pick:")) {
            // the system's picker answers the screen's last request for a result with the file at PATH
            org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
            // The next started-for-result intent is taken and answered with RESULT_OK and a file
            // Uri; a relative PATH is made absolute from the working directory first.
            shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(new File(step.substring(5)).getAbsoluteFile())));
        } else if (step.startsWith("zone:")) {
            // the device moves to another time zone and tells the apps, as the system does
            System.setProperty("user.timezone", step.substring(5));
            activity.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        } else if (step.equals("turn")) {
            // the device turns (portrait to landscape or back): the system makes the activity again for the new screen
            boolean landscape = activity.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
            // The present orientation picks the other one; '+land' or '+port' changes only that
            // part of the qualifiers. recreate then destroys this activity, and the next shown
            // call finds the new one.
            RuntimeEnvironment.setQualifiers(landscape ? "+port" : "+land");
            activity.recreate();
        } else if (step.startsWith("type:")) {
            String target = step.substring(5);
            int eq = target.indexOf('=');
            // editBox returns the view itself when it is an EditText, otherwise the first EditText
            // found depth-first among its children.
            View view = find(activity, target.substring(0, eq));
            // a field made of several views takes the text in its edit box
            editBox(view).setText(target.substring(eq + 1));
        } else {
            throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    /** the root views of the windows on the screen, the activity's first, the topmost (a dialog, a menu) last */
    private static List<View> windows() {
        List<View> roots = new ArrayList<>();
        try {
            // WindowManagerGlobal is hidden API, so its singleton and its mViews list of window
            // roots are reached by reflection; roots keep the order they were added in, and only
            // shown ones are kept.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            for (View root : ReflectionHelpers.<List<View>>getField(global, "mViews"))
                if (root.isShown())
                    roots.add(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    /** whether a view of that id/NAME or text/TEXT is on the screen */
    static boolean shows(Activity activity, String what) {
        try {
            // find's exception for no match becomes false; any other exception still propagates.
            find(activity, what);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    static View find(Activity activity, String what) {
        View found = null;
        List<View> roots = windows();
        // The loop goes from the topmost window down and stops at the first match, so a dialog's
        // view is found before one of the same id or text behind it.
        for (int i = roots.size() - 1; i >= 0 && found == null; i--) {
            View root = roots.get(i);
            if (what.startsWith("id/")) {
                // getIdentifier returns 0 for a name with no id resource, which leaves found null
                // and ends in the exception below.
                int id = activity.getResources().getIdentifier(what.substring(3), "id", activity.getPackageName());
                found = id == 0 ? null : byId(root, id);
            } else if (what.startsWith("text/")) {
                found = byText(root, what.substring(5));
            }
        }
        if (found == null)
            throw new IllegalArgumentException("no view " + what + " on the screen");
        return found;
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

    /** the shown view of that id (a screen left behind may hold one too) */
    private static View byId(View view, int id) {
        // Only shown views count, so a view hidden by its own visibility or a hidden parent is
        // skipped; children are searched depth-first in child order.
        if (view.getId() == id && view.isShown())
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byId(((ViewGroup) view).getChildAt(i), id);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static View byText(View view, String text) {
        // contentEquals compares the whole text, case included, so text/Login matches Login but
        // not Login now.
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

    /** lets the main looper and the terminal's own threads (its ticks, logins on the IO dispatcher) run for the given time */
    private static void idle(Activity activity, long millis) throws InterruptedException {
        // a frame the screen's size (a canvas without one clips every view away: nothing would move)
        View decor = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero size, hence the minimum of 1 before the decor is laid
        // out; the frame is made once and reused for every draw.
        Canvas frame = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888));
        // Each round sleeps 100 ms of real time for other threads and advances the paused main
        // looper by 100 ms. waited grows by 100, so wait:250 runs three rounds (300 ms) and wait:0
        // runs none.
        for (long waited = 0; waited < millis; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // what slides (the drawer) moves as the screen is drawn, frame by frame
            decor.draw(frame);
        }
    }

    private void save(String step) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A decor not yet laid out has zero size, so a 1080 by 1920 image is drawn instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080, height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // the windows over the activity's (dialogs, menus, sheets) where their gravity puts them
        for (View window : windows()) {
            if (window == root || !(window.getLayoutParams() instanceof WindowManager.LayoutParams))
                continue;
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            // A dimming window darkens all drawn so far; a dimAmount of 0.6 gives an alpha of 153.
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0)
                canvas.drawColor(Color.argb((int) (255 * params.dimAmount), 0, 0, 0));
            int vertical = params.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            // Windows are centred across; vertically their gravity puts them at the bottom, the
            // top or the middle, so a 600-pixel bottom sheet on a 1920-pixel screen starts at y
            // 1320.
            int x = (width - window.getWidth()) / 2;
            int y = vertical == Gravity.BOTTOM ? height - window.getHeight() : vertical == Gravity.TOP ? 0 : (height - window.getHeight()) / 2;
            // save and restore keep this window's translation from reaching the next one.
            canvas.save();
            canvas.translate(x, y);
            window.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // shot rises by one per image, so the files sort in step order; past 99 the names get
        // three digits.
        File file = new File(dir, String.format("%02d.png", shot++));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(step + " -> " + file.getPath());
    }
}
