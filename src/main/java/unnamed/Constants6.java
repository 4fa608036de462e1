/*
 * Holds a constant zero, and its static block references the platform Memory class.
 */
package unnamed;

import libcore.io.Memory;

public abstract class Constants6 {
   public static final int defaultValue;

   static {
      Class memoryClass = Memory.class;
      defaultValue = 0;
   }
}
