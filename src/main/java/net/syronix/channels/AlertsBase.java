/*
 * Stores one static name shared by every caller; each setName call replaces it.
 */
package net.syronix.channels;

public abstract class AlertsBase
{
   private static String   name;
   private static final Object lock = new Object();

   public static void setName(final String value)
   {
      name = value;
   }
}
