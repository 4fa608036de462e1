/*
 * Exposes Object's shallow field-by-field clone as a public final method for all subclasses.
 */
package unnamed;

public abstract class CloneableBase implements Cloneable {
    @Override // java.lang.Object
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
