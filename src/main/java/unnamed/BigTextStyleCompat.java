/*
 * Applies a platform big-text notification style carrying text to the Notification.Builder held in
 * the given builder, with no big title, and reports the compat style's class name.
 */
package unnamed;

import android.app.Notification;

public final class BigTextStyleCompat extends NavArgs {
   public CharSequence text;

   @Override
   public final void apply(Builder builder) {
      Notification.Builder notificationBuilder = (Notification.Builder)builder.builder;
      new Notification.BigTextStyle(notificationBuilder).setBigContentTitle(null).bigText(this.text);
   }

   @Override
   public final String getStyleClassName() {
      return "androidx.core.app.NotificationCompat$BigTextStyle";
   }

   public BigTextStyleCompat() {
      super(0);
   }
}
