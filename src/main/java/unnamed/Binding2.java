/*
 * A chain of bindings: bind returns a SingleEntryMap linked to this chain for non-null values, or
 * this chain unchanged for null.
 */
package unnamed;

public abstract class Binding2 {
    public Object resolve(ModelSpec modelSpec) {
        return null;
    }

    public Binding2 bind(ModelSpec modelSpec, Object obj) {
        return obj == null ? this : new SingleEntryMap(modelSpec, obj, this);
    }
}
