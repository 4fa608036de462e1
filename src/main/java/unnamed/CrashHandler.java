/*
 * Uncaught-exception handler that reports the throwable with its tag through the service of its
 * owner's AppComponents. Being synchronized, it runs reports from threads that fail at once one at
 * a time.
 */
package unnamed;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final ComponentHolder owner;
    public final String tag;

    public CrashHandler(ComponentHolder owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final synchronized void uncaughtException(Thread t, Throwable th) {
        ServiceComponent service;
        AppComponents components = (AppComponents) owner.components;
        service = components.service;
        // Runs before the reporter is read from the service.
        AppComponents.prepare(service);
        service.reporter.report(th, this.tag);
    }
}
