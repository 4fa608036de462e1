package net.syronix.metatrader5;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatMessage;
import net.syronix.channels.Publisher;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.mql5.ChatDialogManager;
import stubs.terminal.Chat;
import unnamed.AppComponent;
import unnamed.IndexedCallback;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat: a user signs in with the chat login form's call, opens a private dialog with another user
 * and sends a text, which lands among the dialog's messages.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatTest {

    @Test
    public void signInOpenAPrivateDialogAndSendAText() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        Chat.get().register("trader.one", "Trader One", "one@localhost", "One-Pass1");
        Chat.User other = Chat.get().register("trader.two", "Trader Two", "two@localhost", "Two-Pass1");
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ChatManager manager = ((AppComponent) ((App) RuntimeEnvironment.getApplication()).generatedComponent()).chatManager.get();

        assertTrue(ChatDialogManager.getInstance().login("trader.one", "One-Pass1"));
        waitFor(() -> "trader.one".equals(manager.currentUserLogin()));

        AtomicReference<ChatDialog> opened = new AtomicReference<>();
        IndexedCallback events = (obj, kind, result) -> {
            if (kind == 13 && obj instanceof ChatDialog)
                opened.set((ChatDialog) obj);
        };
        Publisher.subscribe(1020, events);
        ChatDialogManager.getInstance().openPrivateChat(manager.engine.userById(other.id));
        waitFor(() -> opened.get() != null);

        assertTrue(manager.sendMessage(opened.get(), "Hello from one", null, null));
        waitFor(() -> {
            for (Object m : manager.engine.nativeGetMessages(opened.get().id, 50))
                if ("Hello from one".equals(((ChatMessage) m).payload) && ((ChatMessage) m).id > 0)
                    return true;
            return false;
        });
        Publisher.unsubscribe(1020, events);
    }

    /** the chat thread works apart from the main looper: both run until the condition holds */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }
}
