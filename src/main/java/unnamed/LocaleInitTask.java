/*
 * Runnable whose mode byte selects one of three jobs around per-app locales. Mode 1 starts a
 * single-thread pool that runs mode 2, and mode 2 (or any other value) hands a SwitchingExecutor
 * to TaskScheduler. Mode 0 does the sync itself. On API 33 and above, if the app has no locales of
 * its own, it pushes language tags from LocaleStorage into the system locale service. It then
 * enables a marker component so later runs skip the work. Every mode-0 run ends by setting
 * AppLocalesManager.localesSynced.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class LocaleInitTask implements Runnable {

    public final byte mode;
    public final Context context;

    public LocaleInitTask(Context context, byte mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;
        switch (mode) {
            case 0:
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 33) {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    PackageManager packageManager = context.getPackageManager();
                    // Any state other than explicitly enabled, including the default state, means
                    // the one-time sync has not yet run.
                    if (packageManager.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        LocaleListCompat appLocales;
                        Object systemService = null;
                        if (sdkInt >= 33) {
                            // Get the locale service through the first active delegate that has a context.
                            DelegateSetIterator iterator = new DelegateSetIterator(AppLocalesManager.activeDelegates);
                            while (iterator.hasNext()) {
                                // Entries are WeakReferences. Cleared ones give null and are
                                // skipped, as are delegates without a context, and the loop stops
                                // at the first usable one.
                                AppLocalesManager appLocalesManager = (AppLocalesManager) ((WeakReference) iterator.next()).get();
                                if (appLocalesManager != null) {
                                    Context appContext = ((AppLocalesManagerImpl) appLocalesManager).context;
                                    if (appContext != null) {
                                        systemService = appContext.getSystemService("locale");
                                        break;
                                    }
                                }
                            }

                            // Get the current app-specific locales if any
                            if (systemService != null) {
                                LocaleList applicationLocales = LocaleListHelper.getLocaleList(systemService);
                                appLocales = new LocaleListCompat(new LocaleListWrapper(applicationLocales));
                            } else {
                                appLocales = LocaleListCompat.EMPTY;
                            }
                        } else {
                            appLocales = AppLocalesManager.storedLocales;
                            if (appLocales == null) {
                                appLocales = LocaleListCompat.EMPTY;
                            }
                        }

                        // Stored tags are pushed only when the app has no locales set, so an
                        // existing app locale list is never overwritten.
                        if (appLocales.impl.localeList.isEmpty()) {
                            // The stored value goes through LocaleList.forLanguageTags, so a
                            // comma-separated string such as "en-US,fr" would become a two-entry
                            // list.
                            String languageTags = LocaleStorage.getStoredLanguageTags(context);
                            // Looked up again from this task's own context, because the delegate
                            // search may have found nothing.
                            systemService = context.getSystemService("locale");
                            // Set the locales for the system service
                            if (systemService != null) {
                                LocaleListHelper.setLocaleList(systemService, LocaleList.forLanguageTags(languageTags));
                            }
                        }
                        // Enabling the component marks the sync as done, so it runs only once.
                        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    }
                }
                // Reached on every mode-0 path, including below API 33 and already-synced runs, so
                // the flag is set even when no work was done.
                AppLocalesManager.localesSynced = true;
                return;
            case 1:
                LinkedBlockingQueue queue = new LinkedBlockingQueue();
                // Core size 0 and max 1 with an unbounded queue means at most one worker thread,
                // which ends once idle because the keep-alive is 0.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, queue);
                // Mode 1 does no work itself; it moves the mode-2 step off the caller's thread
                // onto the pool thread.
                Runnable task = new LocaleInitTask(context, (byte) 2);
                threadPoolExecutor.execute(task);
                return;
            default:
                // Mode 2 and every other value land here, passing a mode-1 SwitchingExecutor,
                // TaskScheduler's default executor and a false flag.
                TaskScheduler.execute(context, new SwitchingExecutor((byte) 1), TaskScheduler.DEFAULT_EXECUTOR, false);
                return;
        }
    }
}
