package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ContextHolder {
    public static final int DEFAULT_SLOT = 0;

    /**
     * Returns the single AttachedState bound in owner.attributes. Racing callers all end up with
     * the same instance.
     */
    public static final AttachedState getOrCreate(final AttributeOwner owner) {
        final ModelSpec key = ClassRefs.of(AttachedState.class);
        final AtomicReference ref = owner.attributes;
        AttachedState created = null;
        Object existing;
        while (true) {
            final Binding2 current = (Binding2) ref.get();
            existing = current.resolve(key);
            if (existing != null) {
                break;
            }
            if (created == null) {
                // Created at most once per call and reused on every retry.
                created = new AttachedState();
            }
            final Binding2 updated = current.bind(key, created);
            // publish the new binding; start over if another thread replaced it first
            do {
                if (ref.compareAndSet(current, updated)) {
                    return created;
                }
            } while (ref.get() == current);
        }
        return (AttachedState) existing;
    }

}
