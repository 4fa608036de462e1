/*
 * Describes the seconds field of Firebase's Timestamp by passing the owner class, the field name
 * and a JVM getter signature to TimestampField, through one shared instance.
 */
package unnamed;

import com.google.firebase.Timestamp;

public final class TimestampSecondsField extends TimestampField {
   public static final TimestampSecondsField secondsField = new TimestampSecondsField(Timestamp.class, "seconds", "getSeconds()J");

   public TimestampSecondsField(Class ownerClass, String name, String signature) {
      super(ownerClass, name, signature);
   }
}
