/*
 * getAvatar and saveAvatar share one key rule: the url first, else the hash as text. Both touch
 * the map only under its lock.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Avatars of chat users and dialogs, kept in memory under their url or, for avatars that have
 * no url, under the hash of their image. The oldest entries go once MAX_ITEMS is reached.
 */
public final class ChatStore {
    private static final int MAX_ITEMS = 256;

    /**
     * The true argument orders entries by access, so every get moves an entry to the end and
     * eviction drops the least recently used one.
     */
    public final LinkedHashMap<String, CachedBitmap> items = new LinkedHashMap<String, CachedBitmap>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, CachedBitmap> eldest) {
            // Checked after each put: at 257 entries the eldest is removed, leaving 256.
            return size() > MAX_ITEMS;
        }
    };

    private static String key(String url, byte[] hash) {
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        // Arrays.toString turns the hash into text, so two equal hash arrays share one key even
        // though arrays compare by identity.
        return hash == null ? null : Arrays.toString(hash);
    }

    /**
     * The avatar stored under the url, else under the hash. With exact set only the first of the
     * two keys is tried.
     */
    public final CachedBitmap getAvatar(String url, boolean exact, byte[] hash) {
        synchronized (this.items) {
            String key = key(url, hash);
            CachedBitmap cached = key == null ? null : this.items.get(key);
            // The hash key is tried only when both url and hash were given. With an empty url the
            // first lookup already used the hash.
            if (cached == null && !exact && !TextUtils.isEmpty(url) && hash != null) {
                cached = this.items.get(key(null, hash));
            }
            return cached;
        }
    }

    public final void saveAvatar(String url, byte[] hash, Bitmap bitmap) {
        String key = key(url, hash);
        if (key == null) {
            return;
        }
        synchronized (this.items) {
            this.items.put(key, new CachedBitmap(url, hash, bitmap));
        }
    }
}
