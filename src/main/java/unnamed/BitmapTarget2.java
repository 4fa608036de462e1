/*
 * Abstract receiver that takes a bitmap and also supplies its request object.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract class BitmapTarget2 extends CloseableStore {

    public abstract void onBitmap(Bitmap bitmap);

    public abstract Subscriptions getRequest();
}
