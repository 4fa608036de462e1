/*
 * Forms an immutable linked map in which each node binds one ModelSpec key to a value and passes
 * other keys on to its tail Binding2. Lookups walk the chain, and bind builds a new chain instead
 * of changing existing nodes.
 */
package unnamed;

public final class SingleEntryMap extends Binding2 {
    public final ModelSpec key;
    public final Object value;
    public final Binding2 tail;

    public SingleEntryMap(ModelSpec key2, Object value2, Binding2 tail2) {
        // A null value or tail throws NullPointerException here; the key itself is not checked.
        value2.getClass();
        tail2.getClass();
        key = key2;
        value = value2;
        tail = tail2;
    }

    @Override
    public final Object resolve(ModelSpec key2) {
        // The value for a matching key is cast to that key's type, so a value of the wrong type
        // throws ClassCastException.
        if (!key2.equals(key)) {
            return tail.resolve(key2);
        }
        Class cls = key2.type;
        cls.getClass();
        return cls.cast(value);
    }

    @Override
    public final Binding2 bind(ModelSpec key2, Object obj) {
        Binding2 tail2;
        Binding2 result;
        // bind first removes key2 from the chain: a matching node is skipped, otherwise removal
        // goes on into the tail, and this node is reused when the tail comes back unchanged.
        if (key2.equals(key)) {
            tail2 = tail;
        } else {
            tail2 = tail.bind(key2, null);
            if (tail2 == tail) {
                tail2 = this;
            } else {
                tail2 = new SingleEntryMap(key, value, tail2);
            }
        }
        // A non-null obj is then put in front; a null obj only removes, so bind(k, null) returns
        // the chain with the node for k taken out.
        if (obj != null) {
            result = new SingleEntryMap(key2, obj, tail2);
        } else {
            result = tail2;
        }
        return result;
    }

    public final String toString() {
        return CollectionUtils.joinToString((Iterable) CollectionUtils.reversed((Iterable) Sequences.toList(
                Sequences.singleOrEmptySequence(new SharedLambda((byte) 24), this))), null, "{", "}",
                new SharedLambda((byte) 25), 25);
    }
}
