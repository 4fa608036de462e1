/*
 * On resume, schedules a DeferredTask on the main thread 500 ms later, using an asynchronous
 * handler on API 28 and above. It then passes itself to the stored lifecycle's addObserver. The
 * initializer given to the constructor is not kept.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;

public final class EmojiStartupObserver implements LifecycleCallbacks {
    public final Lifecycle2 lifecycleRegistry;

    public EmojiStartupObserver(EmojiCompatInitializer emojiCompatInitializer, Lifecycle2 lifecycle2) {
        this.lifecycleRegistry = lifecycle2;
    }

    @Override
    public final void onResume(VersionedSource versionedSource) {
        Handler handler = Build.VERSION.SDK_INT >= 28 ? AsyncHandlers.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
        DeferredTask deferredTask = new DeferredTask((byte) 2);
        handler.postDelayed(deferredTask, 500L);
        this.lifecycleRegistry.addObserver(this);
    }
}
