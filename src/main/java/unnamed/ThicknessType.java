/*
 * Thickness categories that report fixed codes 0 to 3 through getValue, stored as bytes.
 */
package unnamed;

public enum ThicknessType implements ValueSource {
   TYPE_UNKNOWN(0),
   TYPE_THIN(1),
   TYPE_THICK(2),
   TYPE_GMV(3);

   public final byte value;

   private ThicknessType(int value) {
      this.value = (byte)value;
   }

   @Override
   public final int getValue() {
      return this.value;
   }
}
