/*
 * Subscriptions variant that, when a binding is set, first reports each changed value with its key
 * to the binding's listener and then runs the normal notification.
 */
package unnamed;

public final class KeyedNotifier extends Subscriptions {
    public String key;
    public Session2 binding;

    public KeyedNotifier() {
        super();
    }

    public KeyedNotifier(Object initialValue) {
        super(initialValue);
    }

    @Override
    public final void notifyChange(Object value) {
        // With no binding, only the superclass notification runs. key is never set by the
        // constructors, so it may be null here.
        if (this.binding != null) {
            this.binding.listener.dispatch(value, this.key);
        }
        super.notifyChange(value);
    }
}
