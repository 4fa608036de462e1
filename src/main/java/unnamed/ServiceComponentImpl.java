/*
 * Only keeps the application component it is given; it adds no bindings of its own.
 */
package unnamed;

/**
 * The component of a service: built over the application component, whose bindings the service
 * reads.
 */
public final class ServiceComponentImpl implements PushJobServiceInjector {
    public final AppComponent singletonComponent;

    public ServiceComponentImpl(AppComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }
}
