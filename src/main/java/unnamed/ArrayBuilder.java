/*
 * Grows an object array that is later frozen into an ImmutableObjectArray. The shared flag works
 * as copy-on-write: an array passed to build is copied before the builder writes to it again.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Objects;

public final class ArrayBuilder {
   public boolean shared;
   public Object elements;
   public int size;

   public final void add(Object item) {
      Objects.requireNonNull(item);
      int requiredCapacity = this.size + 1;
      this.ensureCapacity(requiredCapacity);
      ((Object[])this.elements)[this.size++] = item;
   }

   public final ImmutableObjectArray build() {
      // Marks the array as handed out, so the next ensureCapacity copies it instead of writing
      // into it.
      this.shared = true;
      Object[] elements = (Object[])this.elements;
      int size = this.size;
      ImmutableListIterator emptyIterator = ImmutableList2.EMPTY_ITERATOR;
      // An empty builder returns the single EMPTY instance instead of wrapping its array.
      if(size == 0) {
         return ImmutableObjectArray.EMPTY;
      }
      return new ImmutableObjectArray(elements, size);
   }

   public final void ensureCapacity(int minCapacity) {
      Object[] current = (Object[])this.elements;
      int length = current.length;
      if(length < minCapacity) {
         int half = length >> 1;
         // Grows by about 1.5 times: length 4 needing 5 gives 4 + 2 + 1 = 7.
         int newCapacity = length + half + 1;
         if(newCapacity < minCapacity) {
            // When 1.5 times is not enough, rounds up to a power of two: length 4 needing 20 gives
            // highestOneBit(19) = 16, doubled to 32.
            int highestBit = Integer.highestOneBit(minCapacity - 1);
            newCapacity = highestBit << 1;
         }

         // negative capacity means the doubling overflowed
         if(newCapacity < 0) {
            newCapacity = Integer.MAX_VALUE;
         }

         this.elements = Arrays.copyOf(current, newCapacity);
         this.shared = false;
      } else if(this.shared) {
         this.elements = (Object[])current.clone();
         this.shared = false;
      }
   }

   public ArrayBuilder(int capacity) {
   }

   public ArrayBuilder() {
      Object[] initial = new Object[4];
      this.elements = initial;
      this.size = 0;
   }

   public ArrayBuilder(MessageDigest digest, int length) {
      ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
      this.elements = digest;
      this.size = length;
   }
}
