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

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the application starts the terminal, and the launcher activity opens the main screen,
 * whose first destination is the quotes.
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
}
