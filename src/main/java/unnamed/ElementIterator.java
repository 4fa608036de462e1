/*
 * Iterates one of three sources, chosen by kind. Kind 0 yields the indices of a StringValue's
 * text, kind 1 its characters, and any other kind the elements of an IndexedList; string results
 * are wrapped in a new StringValue. position is the only mutable state and advances by one on each
 * successful next.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ElementIterator implements Iterator {
   public final byte kind;
   public final Object source;
   public int position;

   @Override
   public final boolean hasNext() {
      byte kind = this.kind;
      Object source = this.source;
      switch(kind) {
      case 0:
         return this.position < ((StringValue)source).value.length();
      case 1:
         return this.position < ((StringValue)source).value.length();
      default:
         return this.position < ((IndexedList)source).size();
      }
   }

   @Override
   public final Object next() {
      byte kind = this.kind;
      StringValue result = null;
      Object source = this.source;
      switch(kind) {
      case 0: {
         // For text "ab" this yields "0" then "1": the index, not the character.
         int index = this.position;
         if(index < ((StringValue)source).value.length()) {
            this.position = index + 1;
            String text = String.valueOf(index);
            result = new StringValue(text);
         } else {
            // At the end, kinds 0 and 1 log and return null without advancing, while the list kind
            // throws instead.
            Logger3.logOutOfBounds();
         }

         return result;
      }
      case 1: {
         int index = this.position;
         String value = ((StringValue)source).value;
         if(index < value.length()) {
            this.position = index + 1;
            // For text "ab" this yields "a" then "b".
            String text = String.valueOf(value.charAt(index));
            result = new StringValue(text);
         } else {
            Logger3.logOutOfBounds();
         }

         return result;
      }
      default: {
         int index = this.position;
         IndexedList list = (IndexedList)source;
         int size = list.size();
         int current = this.position;
         if(index >= size) {
            // Past the end, the list kind throws NoSuchElementException with a message built from
            // the offending index.
            String message = StringFormatter.withPrefix(current, "Out of bounds index: ");
            throw new NoSuchElementException(message);
         }

         this.position = current + 1;
         return list.get(current);
      }
      }
   }

   public ElementIterator(Object source, byte kind) {
      this.kind = kind;
      this.source = source;
      this.position = 0;
   }
}
