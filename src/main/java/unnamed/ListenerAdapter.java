/*
 * Wraps one AppComponent so it can be handed out as any of five entry-point interfaces; it adds no
 * behaviour of its own.
 */
package unnamed;

public final class ListenerAdapter implements ComponentEntryPoint, InjectionEntryPoint, ProviderEntryPoint, BindingEntryPoint, DependencyEntryPoint {

    public final AppComponent source;

    public ListenerAdapter(AppComponent source) {
        this.source = source;
    }
}
