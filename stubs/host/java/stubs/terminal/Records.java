/*
 * Stand-in for the terminal core's record bases (part of the in-memory services behind the
 * terminal core's stand-in): the server journal, the analytics track bases (key -> time sent,
 * kept in the file the app names), the push notification store (messages by group and
 * author, read marks, enrichment, filter) and the miniatures of their images.
 */
package stubs.terminal;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Records {
    // ------------------------------------------------------------------ server journal

    public static final class JournalEntry {
        public final long time;
        public final int flags;
        public final String text;

        JournalEntry(long time, int flags, String text) {
            this.time = time;
            this.flags = flags;
            this.text = text;
        }
    }

    public final List<JournalEntry> journal = new ArrayList<>();

    public synchronized void journal(int flags, String text) {
        journal.add(new JournalEntry(System.currentTimeMillis(), flags, text));
    }

    // ------------------------------------------------------------------ analytics track bases

    /** one base: key -> time sent (ms), written to its file after each change */
    public static final class TrackBase {
        private final Path file;
        public final Map<String, Long> entries = new LinkedHashMap<>();

        TrackBase(Path file) {
            this.file = file;
            if (file != null && Files.isRegularFile(file)) {
                try {
                    for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                        int bar = line.lastIndexOf('|');
                        if (bar > 0)
                            entries.put(line.substring(0, bar), Long.parseLong(line.substring(bar + 1)));
                    }
                } catch (IOException | NumberFormatException e) {
                    entries.clear();
                }
            }
        }

        public synchronized boolean add(String key, long time) {
            if (key == null || entries.containsKey(key))
                return false;
            entries.put(key, time);
            return save();
        }

        public synchronized boolean update(String key, long time) {
            if (key == null || !entries.containsKey(key))
                return false;
            entries.put(key, time);
            return save();
        }

        public synchronized Long get(String key) {
            return entries.get(key);
        }

        public synchronized int total() {
            return entries.size();
        }

        private boolean save() {
            if (file == null)
                return true;
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, Long> e : entries.entrySet())
                text.append(e.getKey()).append('|').append(e.getValue()).append('\n');
            try {
                if (file.getParent() != null)
                    Files.createDirectories(file.getParent());
                Files.write(file, text.toString().getBytes(StandardCharsets.UTF_8));
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    private final Map<String, TrackBase> trackBases = new LinkedHashMap<>();

    /** the base named kind, read from basePath (a directory or a file) */
    public synchronized TrackBase trackBase(String kind, String basePath) {
        TrackBase base = trackBases.get(kind);
        if (base == null || basePath != null) {
            Path file = null;
            if (basePath != null) {
                Path p = Paths.get(basePath);
                file = Files.isDirectory(p) || basePath.endsWith("/") ? p.resolve(kind + ".tracks") : p;
            }
            base = new TrackBase(file);
            trackBases.put(kind, base);
        }
        return base;
    }

    // ------------------------------------------------------------------ push notifications

    public static final class Push {
        public final long id;
        public final long time;
        public final String group, author, text;
        public boolean read;
        /** the enrichment: the page, its image, site, title and description; the image's digest and size */
        public String[] enrichment;
        public byte[] imageDigest;
        public int imageWidth, imageHeight;

        Push(long id, long time, String group, String author, String text) {
            this.id = id;
            this.time = time;
            this.group = group;
            this.author = author;
            this.text = text;
        }
    }

    private final List<Push> pushes = new ArrayList<>();
    private String filter;
    public long syncId;

    /** adds a message; a repeated id is refused */
    public synchronized boolean pushAdd(long id, long time, String group, String author, String text) {
        if (find(id) != null)
            return false;
        pushes.add(new Push(id, time, group == null ? "" : group, author == null ? "" : author, text == null ? "" : text));
        pushes.sort((a, b) -> Long.compare(b.time, a.time));
        return true;
    }

    public synchronized Push find(long id) {
        for (Push p : pushes)
            if (p.id == id)
                return p;
        return null;
    }

    /** newest first */
    public synchronized List<Push> pushes() {
        return new ArrayList<>(pushes);
    }

    /** the groups in order of their newest message */
    public synchronized List<String> groups() {
        List<String> groups = new ArrayList<>();
        for (Push p : pushes)
            if (!groups.contains(p.group))
                groups.add(p.group);
        return groups;
    }

    public synchronized List<Push> inGroup(String group) {
        List<Push> list = new ArrayList<>();
        for (Push p : pushes)
            if (p.group.equals(group))
                list.add(p);
        return list;
    }

    public synchronized List<Push> byAuthor(String author) {
        List<Push> list = new ArrayList<>();
        for (Push p : pushes)
            if (author == null || p.author.equals(author))
                list.add(p);
        return list;
    }

    public synchronized void setFilter(String filter) {
        this.filter = filter == null || filter.isEmpty() ? null : filter;
    }

    /** the messages whose author, group or text holds the filter (all without one) */
    public synchronized List<Push> filtered() {
        List<Push> list = new ArrayList<>();
        String f = filter == null ? null : filter.toLowerCase();
        for (Push p : pushes)
            if (f == null || p.author.toLowerCase().contains(f) || p.group.toLowerCase().contains(f)
                    || p.text.toLowerCase().contains(f))
                list.add(p);
        return list;
    }

    public synchronized boolean delete(long id) {
        return pushes.removeIf(p -> p.id == id);
    }

    public synchronized void deleteGroup(String group) {
        pushes.removeIf(p -> p.group.equals(group));
    }

    public synchronized void deleteAll() {
        pushes.clear();
    }

    public synchronized long nextId() {
        long id = System.currentTimeMillis();
        for (Push p : pushes)
            id = Math.max(id, p.id + 1);
        return id;
    }

    public synchronized boolean enrich(long id, String[] enrichment, byte[] digest, int width, int height) {
        Push p = find(id);
        if (p == null)
            return false;
        p.enrichment = enrichment.clone();
        p.imageDigest = digest == null ? null : digest.clone();
        p.imageWidth = width;
        p.imageHeight = height;
        return true;
    }

    // ------------------------------------------------------------------ miniatures

    public static final class Miniature {
        public final int type, width, height;
        public final byte[] data;

        Miniature(int type, byte[] data, int width, int height) {
            this.type = type;
            this.data = data;
            this.width = width;
            this.height = height;
        }
    }

    /** by the hex of their digest */
    public final Map<String, Miniature> miniatures = new LinkedHashMap<>();

    public synchronized boolean addMiniature(int type, byte[] data, byte[] digest, int width, int height) {
        if (data == null || digest == null || data.length == 0)
            return false;
        StringBuilder key = new StringBuilder();
        for (byte b : digest)
            key.append(String.format("%02x", b & 0xff));
        miniatures.put(key.toString(), new Miniature(type, data.clone(), width, height));
        return true;
    }
}
