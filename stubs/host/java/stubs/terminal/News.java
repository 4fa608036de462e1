/*
 * Stand-in for the trade server's news feed (part of the in-memory trade server behind the
 * terminal core's stand-in): the articles of the data file stubs/terminal/news.txt, by category,
 * with read and favourite marks, visible categories and the favourites filter.
 */
package stubs.terminal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class News {
    public static final class Article {
        public final long id;
        public final long time;         // seconds
        public final String category, source, title, body;
        public final int language;
        public boolean read, favorite, bodyLoaded;

        Article(long id, long time, String category, int language, String source, String title, String body) {
            this.id = id;
            this.time = time;
            this.category = category;
            this.language = language;
            this.source = source;
            this.title = title;
            this.body = body;
        }
    }

    public final List<Article> articles = new ArrayList<>();
    /** category -> visible */
    public final Map<String, Boolean> categories = new LinkedHashMap<>();
    public boolean favoritesOnly;
    public boolean enabled = true;
    public int language;

    /** reads the data file; each article is dated its hours before the moment the feed is loaded */
    News(long nowMs) {
        try (InputStream in = News.class.getResourceAsStream("/stubs/terminal/news.txt")) {
            if (in == null)
                throw new IllegalStateException("missing data file stubs/terminal/news.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            long id = 1;
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#"))
                    continue;
                String[] f = line.split("\\|", 6);
                if (f.length < 6)
                    throw new IllegalStateException("news.txt: 6 fields expected: " + line);
                long time = nowMs / 1000 - Math.round(Double.parseDouble(f[2].trim()) * 3600);
                Article a = new Article(id++, time, f[0].trim(), Integer.parseInt(f[1].trim()), f[3].trim(), f[4].trim(),
                        f[5].trim());
                articles.add(a);
                categories.putIfAbsent(a.category, Boolean.TRUE);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        articles.sort((x, y) -> Long.compare(y.time, x.time));
    }

    private boolean language(Article a) {
        return a.language == 0 || language == 0 || a.language == language;
    }

    /** the articles of the visible categories in the feed's language, newest first */
    public synchronized List<Article> byCategories() {
        List<Article> list = new ArrayList<>();
        if (!enabled)
            return list;
        for (Article a : articles)
            if (language(a) && Boolean.TRUE.equals(categories.get(a.category)))
                list.add(a);
        return list;
    }

    /** what the list shows: byCategories, only the favourites in favourites mode */
    public synchronized List<Article> view() {
        List<Article> list = byCategories();
        if (favoritesOnly)
            list.removeIf(a -> !a.favorite);
        return list;
    }

    public synchronized Article find(long id) {
        for (Article a : articles)
            if (a.id == id)
                return a;
        return null;
    }

    public synchronized int count(String category) {
        int n = 0;
        for (Article a : articles)
            if (a.category.equals(category) && language(a))
                n++;
        return n;
    }

    public synchronized int favorites() {
        int n = 0;
        for (Article a : articles)
            if (a.favorite)
                n++;
        return n;
    }

    public synchronized boolean toggle(int index) {
        if (index < 0 || index >= categories.size())
            return false;
        String name = new ArrayList<>(categories.keySet()).get(index);
        categories.put(name, !categories.get(name));
        return true;
    }

    public synchronized boolean delete(long id) {
        return articles.removeIf(a -> a.id == id);
    }

    public synchronized void deleteAll() {
        articles.clear();
    }
}
