/*
 * Wraps one byte code as a value object whose equality and hash depend only on that byte, and
 * offers a fixed list of eight instances.
 */
package unnamed;

import java.util.List;

public final class AwbMode {
   public final byte value;
   /**
    * Order is 0, 1, 6, 5, 2, 3, 8, 7, not numeric, so a list index differs from the stored value.
    */
   public static final List modes = ArrayUtils.toList(new AwbMode[]{new AwbMode(0), new AwbMode(1), new AwbMode(6), new AwbMode(5), new AwbMode(2), new AwbMode(3), new AwbMode(8), new AwbMode(7)});

   public AwbMode(int value) {
      // Narrowed to a byte: 256 stores 0, 200 stores -56.
      this.value = (byte)value;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof AwbMode) {
         byte otherValue = ((AwbMode)other).value;
         if (this.value == otherValue) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return this.value;
   }

   @Override
   public final String toString() {
      return "AwbMode(value=" + this.value + ")";
   }
}
