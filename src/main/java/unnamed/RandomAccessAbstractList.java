/*
 * Marks AbstractBaseList subclasses as RandomAccess, which tells library code that index-based
 * access is fast for them.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class RandomAccessAbstractList extends AbstractBaseList implements RandomAccess {
}
