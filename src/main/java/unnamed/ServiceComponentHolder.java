/*
 * Builds the component lazily on the first getComponent call and returns that same instance on
 * every later call.
 */
package unnamed;

import android.app.Service;

/**
 * Holds a service's component: built on the first request, over the component of the service's
 * application, and kept for the service's life.
 */
public final class ServiceComponentHolder {
    public final Service service;
    public Object component;

    public ServiceComponentHolder(Service service) {
        this.service = service;
    }

    /**
     * synchronized, so concurrent first calls build only one component.
     */
    public final synchronized Object getComponent() {
        if (component == null) {
            // The application must own the application component (an @HiltAndroidApp application).
            Object application = service.getApplication();
            if (!(application instanceof ComponentOwner)) {
                // Thrown on every call until a component is built; a null application reports null
                // as its class.
                throw new IllegalStateException("Hilt service must be attached to an @HiltAndroidApp Application. Found: " + (application == null ? null : application.getClass()));
            }
            component = new ServiceComponentImpl((AppComponent) ((ComponentOwner) application).component());
        }
        return component;
    }
}
