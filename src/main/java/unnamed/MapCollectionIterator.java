/*
 * Two-mode iterator; the constructor used sets the mode. Kind 0 walks the entries of yl5's map c
 * and returns each key paired with an sm5 or fm5 view of its value list. It also remembers the raw
 * value collection so that remove can empty it. Kind 1 walks one sm5's collection b. Before each
 * step it checks that b is still the same object it started with and throws
 * ConcurrentModificationException otherwise.
 */
package unnamed;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.RandomAccess;

public class MapCollectionIterator implements Iterator {
    public final byte kind;
    public final Object owner;
    /**
     * For kind 0, this is the value collection of the last entry returned, null before next and
     * after remove. For kind 1, it is the b seen at construction.
     */
    public Collection expectedCollection;
    public final Iterator iterator;

    public MapCollectionIterator(yl5 outer) {
        this.kind = 0;
        this.owner = outer;
        this.iterator = outer.c.entrySet().iterator();
    }

    public final void checkForComodification() {
        sm5 collection = (sm5)this.owner;
        collection.d();
        if (collection.b != this.expectedCollection) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final boolean hasNext() {
        byte kind = this.kind;
        switch (kind) {
            case 0:
                return this.iterator.hasNext();
            default:
                this.checkForComodification();
                return this.iterator.hasNext();
        }
    }

    @Override
    public final Object next() {
        byte kind = this.kind;
        Iterator iterator = this.iterator;
        switch (kind) {
            case 0:
                Map.Entry mapEntry = (Map.Entry)iterator.next();
                this.expectedCollection = (Collection)mapEntry.getValue();
                Object key = mapEntry.getKey();
                Collection value = (Collection)mapEntry.getValue();
                hn5 multimap = ((yl5)this.owner).d;
                List list = (List)value;
                // RandomAccess lists get the fm5 view, and other lists get the plain sm5 view.
                sm5 collection = list instanceof RandomAccess ? new fm5(multimap, key, list, null) : new sm5(multimap, key, list, null);
                return new xp5(key, collection);
            default:
                this.checkForComodification();
                return iterator.next();
        }
    }

    @Override
    public final void remove() {
        byte kind = this.kind;
        Iterator iterator = this.iterator;
        switch (kind) {
            case 0:
                uu6.e("no calls to next() since the last call to remove()", this.expectedCollection != null);
                iterator.remove();
                // Removes the entry, then empties its value collection and drops the reference.
                this.expectedCollection.size();
                this.expectedCollection.clear();
                this.expectedCollection = null;
                return;
            default:
                iterator.remove();
                ((sm5)this.owner).f();
                return;
        }
    }

    public MapCollectionIterator(sm5 collection) {
        this.kind = 1;
        this.owner = collection;
        Collection delegate = collection.b;
        this.expectedCollection = delegate;
        // A List is walked through a ListIterator, and any other collection through a plain
        // iterator.
        this.iterator = delegate instanceof List ? ((List)delegate).listIterator() : delegate.iterator();
    }

    /**
     * Uses the given ListIterator as is, while still recording collection.b for the identity
     * check.
     */
    public MapCollectionIterator(sm5 collection, ListIterator listIterator) {
        this.kind = 1;
        this.owner = collection;
        this.expectedCollection = collection.b;
        this.iterator = listIterator;
    }
}
