package unnamed;

public abstract class AnalyticsBootstrap {
    // Loading this class forces the shared default instance to be initialized
    static {
        DefaultConfig.INSTANCE.getClass();
    }
}
