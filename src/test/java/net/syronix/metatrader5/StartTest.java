package net.syronix.metatrader5;

import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import net.syronix.common.ui.drawer.DrawerLayout;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the application starts the terminal, and the launcher activity opens the main screen,
 * whose first destination is the quotes; the bottom bar's tabs and the drawer open their screens.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

    @Test
    public void theApplicationStartsTheTerminalAndTheMainScreenShowsTheQuotes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertNotNull(Terminal.getInstance());
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals(R.id.nav_quotes, host.getNavController().getCurrentDestination().getId());
        Fragment quotes = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(quotes.getView().isShown());
    }

    @Test
    public void theBottomBarAndTheDrawerOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(activity);
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // the payment list locks the toolbar's navigation while it is shown; leaving it frees it
        activity.getNavigator().navigate(R.id.content, R.id.nav_payment_list, null, null);
        idle(activity);

        activity.findViewById(R.id.bottom_bar_chart).performClick();
        idle(activity);
        assertEquals(R.id.nav_chart, host.getNavController().getCurrentDestination().getId());

        // at a tab the toolbar's navigation button opens the drawer, and a record opens its screen
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.actionbar_back).performClick();
        idle(activity);
        assertTrue(drawer.isOpen());
        byText(activity.findViewById(R.id.drawer), activity.getString(R.string.menu_news)).performClick();
        idle(activity);
        assertEquals(R.id.nav_news, host.getNavController().getCurrentDestination().getId());
        assertFalse(drawer.isOpen());
    }

    private static void idle(MainActivity activity) {
        // the drawer slides as the screen is drawn, frame by frame
        for (int frame = 0; frame < 10; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.getWindow().getDecorView().draw(new Canvas());
        }
    }

    private static View byText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return (View) view.getParent();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = byText(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }
}
