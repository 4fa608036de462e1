/*
 * Publishes each delivered bitmap through a Subscriptions holder, which getRequest returns so
 * callers can observe it.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapTarget extends BitmapTarget2 {
   public final Subscriptions bitmapHolder = new Subscriptions();

   @Override
   public final Subscriptions getRequest() {
      return this.bitmapHolder;
   }

   @Override
   public final void onBitmap(Bitmap bitmap) {
      this.bitmapHolder.postValue(bitmap);
   }
}
