/*
 * Adapts an iterator of strings so each element comes out wrapped in a new StringValue; a
 * non-String element fails with ClassCastException.
 */
package unnamed;

import java.util.Iterator;

public final class WrappingIterator implements Iterator {
   public final Iterator delegate;

   @Override
   public final boolean hasNext() {
      return this.delegate.hasNext();
   }

   @Override
   public final Object next() {
      return new StringValue((String)this.delegate.next());
   }

   public WrappingIterator(Iterator delegate) {
      this.delegate = delegate;
   }
}
