/*
 * Drives the news and mail screens from the drawer and the bottom bar on a Robolectric
 * MainActivity with a paused main looper, feeding Launcher step strings (tap, type, wait, turn)
 * and checking the navigation destination, the list counts and the HTML handed to the article's
 * WebView. start() and destination() are shared by every case, and shownArticle() polls the viewer
 * until a body has loaded. The cases run in method-name order and share one terminal, so the
 * phone's mail case runs before both tablet cases and leaves its logged-in account and a single
 * welcome mail, which the tablet cases count on.
 */
package net.syronix.metatrader5;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowWebView;

import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.news.fragments.NewsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * News and mail, through the screens as a user goes: the news categories, the list without a
 * category left out, an article read; a mail read, one refused without its subject, then sent and
 * listed, and deleted again.
 */
// one terminal a process: the mail at a tablet's size comes after the phone's (its account is then logged in, the welcome mail left)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
public class NewsMailTest {

    /**
     * Every case begins here: the network is put online before the activity is built and set up,
     * then a short wait step runs before the first tap.
     */
    private static MainActivity start() throws InterruptedException {
        Network.online();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launcher.steps(activity, "wait:500");
        return activity;
    }

    /**
     * Reads the destination of the NavHostFragment in R.id.content; on a tablet that outer host
     * holds the panes, so this returns the panes' destination (nav_tablet_mailbox), not the
     * mailbox inside them.
     */
    private static int destination(MainActivity activity) {
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content)).getNavController().getCurrentDestination().getId();
    }

    @Test
    public void theNewsCategoriesFilterTheListAndAnArticleIsRead() throws Exception {
        MainActivity activity = start();
        // The drawer opens from the action bar's back button; with no category left out the feed
        // gives 12 rows.
        Launcher.steps(activity, "tap:id/actionbar_back;wait:800;tap:text/Menu news;wait:1500");
        ListView list = (ListView) Launcher.find(activity, "id/list");
        assertEquals(12, list.getAdapter().getCount());

        // the Forex category (three articles of the feed) is left out
        Launcher.steps(activity, "tap:id/menu_other_left_button;wait:500;tap:text/Categories;wait:1000;tap:text/Forex;wait:500;tap:id/actionbar_back;wait:1000");
        // The list is looked up again rather than reusing the earlier reference, so the count
        // comes from the list shown now: 12 rows less the 3 Forex articles gives 9.
        list = (ListView) Launcher.find(activity, "id/list");
        assertEquals(9, list.getAdapter().getCount());

        // Tapping an article's title opens it at nav_news_view.
        Launcher.steps(activity, "tap:text/Gold holds near recent highs;wait:2000");
        assertEquals(R.id.nav_news_view, destination(activity));
        // The article is the inner host's primary navigation fragment; its viewer's content view
        // is cast to WebView so Robolectric's shadow can report what loadDataWithBaseURL was
        // given.
        NewsFragment article = (NewsFragment) ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content))
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // the body arrives from the server and is shown in the viewer
        ShadowWebView page = shadowOf((WebView) article.newsViewer.contentView);
        // Polls up to 30 times with 100 ms waits, about 3 s in all; if nothing has loaded by then,
        // the next line fails on a null.
        for (int i = 0; i < 30 && page.getLastLoadDataWithBaseURL() == null; i++)
            Launcher.steps(activity, "wait:100");
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("Gold"));
    }

    /**
     * Like the poll above, but it also waits until the loaded data holds a closing paragraph tag,
     * so a page without its body is not taken; it reads whichever activity it is given, which
     * matters once a turn has rebuilt it.
     */
    private static String shownArticle(Activity activity) throws InterruptedException {
        NewsFragment article = (NewsFragment) ((NavHostFragment) ((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content))
                .getChildFragmentManager().getPrimaryNavigationFragment();
        ShadowWebView page = shadowOf((WebView) article.newsViewer.contentView);
        for (int i = 0; i < 30 && (page.getLastLoadDataWithBaseURL() == null || !page.getLastLoadDataWithBaseURL().data.contains("</p>")); i++)
            Launcher.steps(activity, "wait:100");
        return page.getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void anArticleTurnedToStaysShownWhenTheDeviceTurns() throws Exception {
        MainActivity activity = start();
        // The gold article opens, then the previous-news action turns to another article.
        Launcher.steps(activity, "tap:id/actionbar_back;wait:800;tap:text/Menu news;wait:1500;tap:text/Gold holds near recent highs;wait:2000;"
                + "tap:id/menu_previous_news;wait:1500");
        String turnedTo = shownArticle(activity);
        assertFalse(turnedTo.contains("Gold traded"));
        // A turn rebuilds the activity; the activity returned by Launcher is the one shown now and
        // is the one read afterwards.
        Activity turned = Launcher.steps(activity, "turn;wait:2000");
        assertEquals(turnedTo, shownArticle(turned));
    }

    @Test
    public void aMailIsReadOneWithoutSubjectRefusedThenSentListedAndDeleted() throws Exception {
        MainActivity activity = start();
        // The drawer's Login entry logs in a listed account, then the mail menu opens the welcome
        // mail.
        Launcher.steps(activity, "tap:id/actionbar_back;wait:500;tap:text/Login;wait:1000;tap:text/Dana Tester;wait:3000;"
                + "tap:id/actionbar_back;wait:800;tap:text/Menu mail;wait:1500;tap:text/Welcome to Harbor Markets Ltd;wait:1500");
        assertEquals(R.id.nav_view_mail, destination(activity));

        // A new mail with only its text filled in, then the send action.
        Launcher.steps(activity, "tap:id/actionbar_back;wait:800;tap:id/menu_mail_add;wait:1000;"
                + "type:id/param_text=Is the swap on gold charged on weekends?;tap:id/menu_mail_send;wait:800");
        // without a subject nothing is sent and the screen stays
        assertEquals(R.id.nav_send_mail, destination(activity));

        // With the subject now typed, sending returns to the mailbox.
        Launcher.steps(activity, "type:id/param_subject=Weekend swaps;tap:id/menu_mail_send;wait:1500");
        assertEquals(R.id.nav_mailbox, destination(activity));
        // the welcome mail and the one sent, once
        assertEquals(2, ((ListView) Launcher.find(activity, "id/list")).getAdapter().getCount());
        // The sent mail is opened and deleted, which returns to the mailbox with only the welcome
        // mail.
        Launcher.steps(activity, "tap:text/Weekend swaps;wait:1500;tap:id/menu_delete;wait:1500");
        assertEquals(R.id.nav_mailbox, destination(activity));
        ListView mailbox = (ListView) Launcher.find(activity, "id/list");
        assertEquals(1, mailbox.getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onATabletAMailOpensBesideTheMailboxAndDeletedThereLeavesIt() throws Exception {
        // The method's qualifiers replace the class's phone size, so the mail tab opens the
        // two-pane layout.
        MainActivity activity = start();
        Launcher.steps(activity, "wait:1000;tap:id/bottom_bar_mail;wait:1500;tap:text/Welcome to Harbor Markets Ltd;wait:1500");
        // the list stays in its pane, the mail's thread shows in the right one
        Fragment panes = ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content)).getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(R.id.nav_mailbox, ((NavHostFragment) panes.getChildFragmentManager().findFragmentById(R.id.content)).getNavController().getCurrentDestination().getId());
        assertEquals(R.id.nav_view_mail, ((NavHostFragment) panes.getChildFragmentManager().findFragmentById(R.id.content_right)).getNavController().getCurrentDestination().getId());
        // deleted there, it leaves the list beside it
        Launcher.steps(activity, "tap:id/menu_delete;wait:1500");
        // The welcome mail was the only one the phone case left, so deleting it empties the list.
        assertEquals(0, ((ListView) Launcher.find(activity, "id/list")).getAdapter().getCount());
        // the mail's items leave the toolbar with it: the mailbox's new mail is back there
        Launcher.steps(activity, "tap:id/menu_mail_add;wait:1000");
        // The left pane, not the outer host, moves to the new mail's screen.
        assertEquals(R.id.nav_send_mail, ((NavHostFragment) panes.getChildFragmentManager().findFragmentById(R.id.content)).getNavController().getCurrentDestination().getId());
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onATabletTheNewMailsPaneGoesBackToTheMailboxByTheToolbarsButtonAndOnceSent() throws Exception {
        MainActivity activity = start();
        // The new mail's screen opens in the left pane, then the toolbar's back button is tapped.
        Launcher.steps(activity, "wait:1000;tap:id/bottom_bar_mail;wait:1500;tap:id/menu_mail_add;wait:1000;tap:id/actionbar_back;wait:1000");
        // the new mail's screen leaves its pane to the mailbox, and the mail's panes stay
        assertEquals(R.id.nav_tablet_mailbox, destination(activity));
        Fragment panes = ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content)).getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(R.id.nav_mailbox, ((NavHostFragment) panes.getChildFragmentManager().findFragmentById(R.id.content)).getNavController().getCurrentDestination().getId());
        // sent, the new mail leaves the pane to the mailbox, which lists it
        Launcher.steps(activity, "tap:id/menu_mail_add;wait:1000;type:id/param_subject=Tablet swaps;type:id/param_text=What is the swap on silver?;tap:id/menu_mail_send;wait:1500");
        assertEquals(R.id.nav_mailbox, ((NavHostFragment) panes.getChildFragmentManager().findFragmentById(R.id.content)).getNavController().getCurrentDestination().getId());
        // The previous tablet case emptied the mailbox, so the mail just sent is its only row.
        assertEquals(1, ((ListView) Launcher.find(activity, "id/list")).getAdapter().getCount());
    }
}
