/*
 * Declares the int constant DEFAULT_VALUE as 0, assigned in a static initializer.
 */
package unnamed;

public abstract class ConstantsHolder {
   public static final int DEFAULT_VALUE;

   static {
      DEFAULT_VALUE = 0;
      ConstantsHolder.class.getClassLoader();
   }
}
