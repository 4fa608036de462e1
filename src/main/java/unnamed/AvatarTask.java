/*
 * Background handler that works in one of two modes fixed by its constructor. Mode 0 takes
 * CacheEntryKey items, puts an avatar bitmap into the ChatStore either from the native avatar
 * source or by downloading it, and publishes event 1020. Mode 1 takes StatusKey items and posts
 * the MQ id together with account data to the users/status endpoint. The shared callback field
 * holds either the ChatStore or the account iterable, and handledType tells the dispatcher which
 * key class to route here.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Iterator;

import net.syronix.channels.NativeAvatar;
import net.syronix.channels.Publisher;
import net.syronix.tools.Journal;
import net.syronix.tools.Settings;

public final class AvatarTask extends MessageHandler {

    public final ThemeHelper client;
    public final Object callback;
    /**
     * 0 means avatar loading and 1 means status sending; it picks both handledType and the branch
     * in handle, and must match what callback holds.
     */
    public final byte mode;

    /**
     * Status mode: only the client and the accounts iterable are kept, and the iterable becomes
     * callback.
     */
    public AvatarTask(ThemeHelper client, Clock clock, TerminalHelper terminalHelper, Clock clock1, Iterable accounts) {
        super();
        mode = 1;
        this.client = client;
        callback = accounts;
    }

    /**
     * Avatar mode: callback is the ChatStore that receives loaded bitmaps.
     */
    public AvatarTask(ThemeHelper client, ChatStore chatStore, Clock clock) {
        super();
        mode = 0;
        this.client = client;
        callback = chatStore;
    }

    @Override
    public final Class handledType() {
        switch (mode) {
            case 0: return CacheEntryKey.class;
            default: return StatusKey.class;
        }
    }

    public final void sendStatus(String mqId, String host) throws IOException {
        // Nothing is sent when the MQ id is empty or no auth token is stored.
        if (TextUtils.isEmpty(mqId) || TextUtils.isEmpty(Settings.getAuthToken())) {
            return;
        }

        TaskHandler query = new TaskHandler((byte) 12);
        
        Iterator iter = ((Iterable) this.callback).iterator();
        while (true) {
        	if (iter.hasNext()) {
        		AccountInfoCollector collector = (AccountInfoCollector) iter.next();
        	    // getClass() throws NullPointerException on a null element before the static fill
        	    // call; fillAccountInfo runs once per element, each time on the same query.
        	    collector.getClass();
        	    AccountInfoCollector.fillAccountInfo(query);
        	} else {
        		break;
        	}
        }
        
        String body = query.buildQuery(null, null, mqId, null);
        // The host is inserted between the https scheme and the fixed status path.
        String url = StringFormatter.join("https://", host, "/api/users/status");

        HttpURLConnection conn = this.client.postRequest(url, body, null);
        // A null connection means no request was made, and the method returns quietly.
        if (conn == null) {
            return;
        } else {
            try {
                // Reading the response code makes the request complete; its value is ignored, and
                // the finally block disconnects even if reading throws.
                conn.getResponseCode();
            } finally {
                conn.disconnect();
            }

            return;
        }
    }

    @Override
    public final void handle(BaseCacheKey cacheKey) {
        switch (mode) {
            case 0:
                CacheEntryKey key = (CacheEntryKey) cacheKey;
                ChatStore store = (ChatStore) this.callback;
                String iconPath = key.key;
                byte[] payload = key.payload;
                long timestamp = key.timestamp;
                // With no icon path, a successful cached native load ends the work; otherwise the
                // native source is retried without the cache, or the icon is downloaded when a
                // path exists.
                if (!TextUtils.isEmpty(iconPath) || !this.loadAvatar(timestamp, payload, true)) {
                   try {
                      if (TextUtils.isEmpty(iconPath)) {
                         // Second native attempt with fromCache false; its result is not checked.
                         this.loadAvatar(timestamp, payload, false);
                      } else {
                         Bitmap img = this.client.downloadBitmap(timestamp, iconPath);
                         if (img != null) {
                            store.saveAvatar(iconPath, null, img);
                            // Two 1020 events follow a successful download; a null bitmap leads to
                            // no store call and no events.
                            Publisher.publish(1020, 0, 1, timestamp);
                            Publisher.publish(1020, 2, 0, timestamp);
                         }
                      }
                   } catch (FileNotFoundException ex) {
                      // FileNotFoundException must be caught before its parent IOException; both
                      // branches log and call saveAvatar with the payload and a null bitmap.
                      Journal.add("Chat", ArrayUtils.builderOf("icon doesn't exist on server: \"", iconPath, "\" [")
                              .append(ex.getMessage()).append("]").toString());
                      store.saveAvatar(iconPath, payload, null);
                   } catch (IOException ex) {
                      Journal.add("Chat", ArrayUtils.builderOf("unable to download icon: \"", iconPath, "\" [")
                              .append(ex.getMessage()).append("]").toString());
                      store.saveAvatar(iconPath, payload, null);
                   }
                }
                break;
            default:
                StatusKey statusKey = (StatusKey) cacheKey;
                try {
                    // An IOException from sending is logged under Chat and not rethrown.
                    String host = Settings.getString("", null);
                    sendStatus(statusKey.mqId, host);
                } catch (IOException e) {
                    Journal.add("Chat", "unable to send MqID");
                }
                break;
        }
    }

    /**
     * Reads avatar bytes from NativeAvatar in two calls: the first, with a null buffer, returns
     * the size or a negative value on failure, and the second fills a buffer of that size. It
     * returns false on either failure; otherwise it stores whatever bitmap resulted and publishes
     * event 1020. For example, a size of 0 skips the second call, stores a null bitmap and still
     * returns true.
     */
    public final boolean loadAvatar(long timestamp, byte[] payload, boolean fromCache) {
        int size = NativeAvatar.getAvatar(timestamp, payload, fromCache, null);
        if (size < 0) {
            return false;
        } else {
            Bitmap bitmap;
            byte[] data;
            label27: {
                data = size == 0 ? null : new byte[size];
                if (data != null) {
                    if (NativeAvatar.getAvatar(timestamp, payload, fromCache, data) < 0) {
                        return false;
                    }

                    // Undecodable bytes give a null bitmap, which ends in the same null store as
                    // an empty result.
                    bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data));
                    if (bitmap != null) {
                        break label27;
                    }
                }

                bitmap = null;
            }

            ((ChatStore)this.callback).saveAvatar(null, payload, bitmap);
            Publisher.publish(1020, 2, 0, timestamp);
            return true;
        }
    }
}
