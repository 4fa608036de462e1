/*
 * The one instance is created when the class loads, and get() always returns it. launchMode is
 * volatile, so a change made on one thread is seen by reads on other threads.
 */
package unnamed;

/**
 * The app's start configuration, one per process. launchMode 1 is the ordinary start, which runs
 * the first-run flow (EULA, opening an account) when the app has no accounts yet.
 */
public final class AppConfig {
    private static final AppConfig instance = new AppConfig();

    public volatile int launchMode = 1;

    public static AppConfig get() {
        return instance;
    }
}
