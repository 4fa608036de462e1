/*
 * Process-wide runtime holding two clocks, a scheduler and an uploader; it is created once through
 * initialize and fetched with getInstance. Constructing it queues a setup task on the
 * initializer's executor. buildEventRequest turns event data into a codec factory that pairs the
 * supported encodings with a backend request carrying the event's name and extra.
 */
package unnamed;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class TransportRuntime {

    /**
     * Volatile, so the double-checked locking in initialize makes the holder visible to other
     * threads.
     */
    public static volatile InstanceHolder instance;
    public final Clock eventClock;
    public final Clock wallClock;
    public final Scheduler scheduler;
    public final DbRequest uploader;

    public TransportRuntime(Clock clock, Clock clock2, Scheduler scheduler, DbRequest dbRequest, Initializer initializer) {
        this.eventClock = clock;
        this.wallClock = clock2;
        this.scheduler = scheduler;
        this.uploader = dbRequest;
        ((Executor) initializer.executor).execute(new InitTask(initializer, (byte) 3));
    }

    public static TransportRuntime getInstance() {
        InstanceHolder holder = instance;
        if (holder != null) {
            return (TransportRuntime) holder.value.get();
        }
        // Calling getInstance before initialize fails here.
        Logger2.throwIllegalState("Not initialized!");
        return null;
    }

    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (TransportRuntime.class) {
                // The second check under the lock stops two threads that both saw null from
                // building the holder twice.
                if (instance == null) {
                    EmojiInitializer emojiInitializer = new EmojiInitializer();
                    // getClass acts as a null check on the context.
                    context.getClass();
                    emojiInitializer.context = context;
                    instance = emojiInitializer.build();
                }
            }
        }
    }

    public final CodecFactory buildEventRequest(EventData eventData) {
        Set unmodifiableSet;
        // With event data, the request offers the shared encoding set, wrapped read-only.
        if (eventData != null) {
            unmodifiableSet = Collections.unmodifiableSet(EventData.ENCODINGS);
        } else {
            unmodifiableSet = Collections.singleton(new Encoding("proto"));
        }
        ChannelHolder2 contextBuilder = RequestBuilder.builder();
        // Throws NullPointerException when eventData is null.
        eventData.getClass();
        contextBuilder.backend = "cct";
        String str = eventData.name;
        String str2 = eventData.extra;
        // The extras are "1$", then the name, a backslash and the extra, encoded as UTF-8, with a
        // null extra written as empty; for example, name a and extra b give the bytes of 1$a\b.
        contextBuilder.extras = TextJoiner.concat("1$", str, "\\", str2 == null ? "" : str2).getBytes(Charset.forName("UTF-8"));
        RequestBuilder builder = contextBuilder.build();
        return new CodecFactory(unmodifiableSet, builder, this);
    }
}
