package unnamed;

/**
 * The application's analytics tracking, one for the process, kept by the application from its
 * start; events themselves go out through net.syronix.analytics.Analytics.
 */
public final class AnalyticsService {
}
