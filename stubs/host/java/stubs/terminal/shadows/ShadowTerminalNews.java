/*
 * Stand-in for the native methods of net.syronix.metatrader5.terminal.TerminalNews (the news feed),
 * for the Robolectric host: the trade server's feed (stubs.terminal.News, from the data file
 * stubs/terminal/news.txt) by category, with favourites and read marks. A body asked for arrives
 * on the server's side and is announced with event 12, as the native core did.
 */
package stubs.terminal.shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.syronix.metatrader5.terminal.TerminalNews;
import net.syronix.metatrader5.types.NewsCategory;
import net.syronix.metatrader5.types.NewsMessage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.terminal.News;

@Implements(TerminalNews.class)
public class ShadowTerminalNews {
    static final int EVENT_NEWS = 12;

    private static News news() {
        return Core.server().news;
    }

    private static NewsMessage record(News.Article a) {
        return a == null ? null : new NewsMessage(a.id, a.time * 1000, a.title, a.source, a.language, !a.read, a.favorite);
    }

    @Implementation
    protected static int newsGetCount() {
        return news().view().size();
    }

    @Implementation
    protected static int newsByCategoriesCount() {
        return news().byCategories().size();
    }

    @Implementation
    protected static NewsMessage newsGetByIndex(long newsID) {
        return record(news().find(newsID));
    }

    @Implementation
    protected static NewsMessage newsGetByPosition(int index) {
        List<News.Article> view = news().view();
        return index < 0 || index >= view.size() ? null : record(view.get(index));
    }

    /** whether the list shows only the favourites */
    @Implementation
    protected static boolean newsNeedFavorites() {
        synchronized (news()) {
            return news().favoritesOnly;
        }
    }

    @Implementation
    protected static boolean newsAddToFavorites(long newsID) {
        return favorite(newsID, true);
    }

    @Implementation
    protected static boolean newsRemoveFromFavorites(long newsID) {
        return favorite(newsID, false);
    }

    private static boolean favorite(long id, boolean set) {
        synchronized (news()) {
            News.Article a = news().find(id);
            if (a == null || a.favorite == set)
                return false;
            a.favorite = set;
        }
        Core.post(EVENT_NEWS, 0, 0, null);
        return true;
    }

    @Implementation
    protected static int newsFavoritesCount() {
        return news().favorites();
    }

    @Implementation
    protected static void newsShowFavorites(boolean favorites) {
        synchronized (news()) {
            news().favoritesOnly = favorites;
        }
        Core.post(EVENT_NEWS, 0, 0, null);
    }

    @Implementation
    protected static boolean newsToggleCategory(int categoryId) {
        boolean done = news().toggle(categoryId);
        if (done)
            Core.post(EVENT_NEWS, 0, 0, null);
        return done;
    }

    @Implementation
    protected static int newsGetCategoriesCount() {
        synchronized (news()) {
            return news().categories.size();
        }
    }

    @Implementation
    protected static NewsCategory newsGetCategory(int index) {
        List<Map.Entry<String, Boolean>> list;
        synchronized (news()) {
            list = new ArrayList<>(news().categories.entrySet());
        }
        if (index < 0 || index >= list.size())
            return null;
        Map.Entry<String, Boolean> e = list.get(index);
        return new NewsCategory(e.getKey(), news().count(e.getKey()), e.getValue());
    }

    @Implementation
    protected static boolean newsLoad(String dataPath, int language, boolean favorites) {
        synchronized (news()) {
            news().language = language;
            news().favoritesOnly = favorites;
        }
        return true;
    }

    @Implementation
    protected static boolean newsSetLanguage(int language) {
        synchronized (news()) {
            if (news().language == language)
                return false;
            news().language = language;
        }
        Core.post(EVENT_NEWS, 0, 0, null);
        return true;
    }

    /** asks for the body: it arrives on the server's thread and event 12 tells the app */
    @Implementation
    protected static boolean newsBodyGet(long newsID) {
        News.Article a = news().find(newsID);
        if (a == null)
            return false;
        Thread t = new Thread(() -> {
            synchronized (news()) {
                a.bodyLoaded = true;
            }
            Core.post(EVENT_NEWS, 0, 0, null);
        }, "stub-news-body");
        t.setDaemon(true);
        t.start();
        return true;
    }

    /** the body once it has arrived, else null */
    @Implementation
    protected static String newsBodyGetText(long newsID) {
        synchronized (news()) {
            News.Article a = news().find(newsID);
            return a == null || !a.bodyLoaded ? null : a.body;
        }
    }

    @Implementation
    protected static boolean newsRebuild() {
        return news().enabled;
    }

    @Implementation
    protected static boolean newsDelete(long newsID) {
        boolean done = news().delete(newsID);
        if (done)
            Core.post(EVENT_NEWS, 0, 0, null);
        return done;
    }

    @Implementation
    protected static void newsDeleteAll() {
        news().deleteAll();
        Core.post(EVENT_NEWS, 0, 0, null);
    }

    @Implementation
    protected static int newsTotal() {
        synchronized (news()) {
            return news().articles.size();
        }
    }

    @Implementation
    protected static void setReaded(long newsID) {
        synchronized (news()) {
            News.Article a = news().find(newsID);
            if (a != null)
                a.read = true;
        }
    }

    @Implementation
    protected static void setNewsEnabled(boolean enable) {
        synchronized (news()) {
            news().enabled = enable;
        }
        Core.post(EVENT_NEWS, 0, 0, null);
    }
}
