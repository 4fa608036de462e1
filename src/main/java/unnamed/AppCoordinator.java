/*
 * Five service references are fixed at construction. Nothing here builds them; the constructor
 * only stores what the caller passes, null included, so their lifetimes and sharing are decided by
 * whoever constructs this object.
 */
package unnamed;

import net.syronix.channels.NotificationsBase;
import net.syronix.dns.DNSManager;

/**
 * The application-wide services the application keeps from its start: push binding,
 * notifications, analytics, the system services and the DNS records of the web services.
 */
public final class AppCoordinator {
    public final Registrar registrar;
    public final NotificationsBase notifications;
    public final AnalyticsService analytics;
    public final SystemServices services;
    public final DNSManager dnsManager;

    public AppCoordinator(Registrar registrar, NotificationsBase notifications, AnalyticsService analytics, SystemServices services, DNSManager dnsManager) {
        this.registrar = registrar;
        this.notifications = notifications;
        this.analytics = analytics;
        this.services = services;
        this.dnsManager = dnsManager;
    }
}
