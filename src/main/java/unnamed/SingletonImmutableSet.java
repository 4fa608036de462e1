/*
 * Immutable set holding exactly one element; membership, hash code, iteration and text form all
 * derive from that element. Both copy methods write the element into slot 0 and report 1 element
 * written.
 */
package unnamed;

import java.util.Iterator;

public final class SingletonImmutableSet extends ImmutableSet {

    public final transient Object element;

    public SingletonImmutableSet(Object obj) {
        super((byte) 0);
        this.element = obj;
    }

    @Override
    public final int copyIntoKind0(Object[] objArr) {
        // The array needs at least one slot; an empty array throws ArrayIndexOutOfBoundsException.
        objArr[0] = this.element;
        return 1;
    }

    @Override
    public final int copyIntoKind2(Object[] objArr) {
        // Same single-slot copy as kind 0.
        return copyIntoKind0(objArr);
    }

    @Override
    public final boolean contains(Object obj) {
        return this.element.equals(obj);
    }

    @Override
    public final int hashCode() {
        return this.element.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return java.util.Collections.singleton(this.element).iterator();
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        return '[' + this.element.toString() + ']';
    }
}
