package net.syronix.metatrader5;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.types.MailAddress;
import net.syronix.metatrader5.types.NewsCategory;
import net.syronix.metatrader5.types.NewsMessage;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.mail.MailListFragment;
import net.syronix.metatrader5.ui.mail.SendMailFragment;
import net.syronix.metatrader5.ui.news.fragments.NewsCategoriesFragment;
import net.syronix.metatrader5.ui.news.fragments.NewsFragment;
import net.syronix.metatrader5.ui.news.fragments.NewsListFragment;

import unnamed.MessageItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * News and mail: the news list holds the feed's articles and one opens to its body; a category
 * left out on the categories screen leaves the list; a mail sent from the send screen shows in the
 * mailbox.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NewsMailTest {

    private NavHostFragment start() {
        Network.online();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static Fragment open(NavHostFragment host, int destination) {
        host.getNavController().navigate(destination);
        idle();
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** the articles of the feed's data file: title to body */
    private static Map<String, String> articles() throws Exception {
        Map<String, String> articles = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                NewsMailTest.class.getResourceAsStream("/stubs/terminal/news.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; )
                if (!line.startsWith("#") && !line.trim().isEmpty())
                    articles.put(line.split("\\|")[4], line.split("\\|")[5]);
        }
        return articles;
    }

    @Test
    public void theNewsListHoldsTheFeedAndAnArticleOpens() throws Exception {
        NavHostFragment host = start();
        NewsListFragment list = (NewsListFragment) open(host, R.id.nav_news);

        ListView view = list.getView().findViewById(R.id.list);
        Map<String, String> articles = articles();
        assertEquals(articles.size(), view.getAdapter().getCount());
        for (int i = 0; i < articles.size(); i++)
            assertTrue(articles.containsKey(((NewsMessage) view.getAdapter().getItem(i)).payload));

        NewsMessage first = (NewsMessage) view.getAdapter().getItem(0);
        view.performItemClick(null, 0, view.getAdapter().getItemId(0));
        idle();
        assertEquals(R.id.nav_news_view, host.getNavController().getCurrentDestination().getId());
        NewsFragment article = (NewsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(0, article.newsPosition);
        // the body arrives from the server and is shown in the viewer
        ShadowWebView page = shadowOf((WebView) article.newsViewer.contentView);
        for (int i = 0; i < 50 && (page.getLastLoadDataWithBaseURL() == null
                || !page.getLastLoadDataWithBaseURL().data.contains(articles.get(first.payload))); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains(articles.get(first.payload)));
    }

    @Test
    public void aCategoryLeftOutOnTheCategoriesScreenLeavesTheList() throws Exception {
        NavHostFragment host = start();
        NewsListFragment list = (NewsListFragment) open(host, R.id.nav_news);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_news_categories));
        idle();
        NewsCategoriesFragment categories = (NewsCategoriesFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        ListView view = categories.categoriesView.listView;
        NewsCategory first = (NewsCategory) view.getAdapter().getItem(0);
        view.performItemClick(view.getAdapter().getView(0, null, view), 0, 0);
        categories.getView().findViewById(R.id.layout_categories).performClick();
        idle();
        list = (NewsListFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(articles().size() - first.count, ((ListView) list.getView().findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void aMailSentToAnAddressShowsInTheMailbox() throws Exception {
        NavHostFragment host = start();
        // log in to the account the terminal lists with its password saved
        List<AccountRecord> accounts = new ArrayList<>();
        AccountsBase.getInstance().accountsGet(accounts);
        AccountRecord account = accounts.get(0);
        Terminal terminal = Terminal.getInstance();
        assertEquals(true, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                terminal.network.connectToAccount(account.login, account.serverHash, null, null, true, null, false, false, c)));
        idle();

        // the mailbox's new-mail item opens the send screen
        ((MailListFragment) open(host, R.id.nav_mailbox)).onOptionsItemSelected(new RoboMenuItem(R.id.menu_mail_add));
        idle();
        SendMailFragment send = (SendMailFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();

        assertTrue(send.recipientSpinner.getCount() > 0);
        send.recipientSpinner.setSelection(0);
        MailAddress to = (MailAddress) send.recipientSpinner.getSelectedItem();
        send.subjectView.setText("Question about swaps");
        send.bodyView.setText("What is the swap on gold?");
        send.onOptionsItemSelected(new RoboMenuItem(R.id.menu_mail_send));
        idle();

        MailListFragment mailbox = (MailListFragment) open(host, R.id.nav_mailbox);
        // the view model reads the mailbox on a background thread
        for (int i = 0; i < 50 && mailbox.listView.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            idle();
        }
        boolean found = false;
        for (int i = 0; i < mailbox.listView.getAdapter().getCount(); i++) {
            MessageItem m = (MessageItem) mailbox.listView.getAdapter().getItem(i);
            found |= "Question about swaps".equals(m.lastMessage);
        }
        assertTrue("sent to " + to.name, found);
    }
}
