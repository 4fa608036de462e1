/*
 * Holds an optional Context; the two-argument constructor stores it and ignores the flag, while
 * the empty constructor leaves it null.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class EmojiInitializer {

    public Context context;

    public EmojiInitializer(Context context, boolean ignored) {
        this.context = context;
    }

    public EmojiInitializer() {
    }
}
