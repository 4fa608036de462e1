/*
 * A bitmap callback returning Unit: on a matching token it clears the row's placeholder flag and
 * shows the bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

import kotlin.Unit;

/**
 * Hands a loaded logo to a quotes row (kind 21) if the row still exists and still waits for the
 * request identified by token; a recycled row has moved on and is left alone.
 */
public final class WeakCallback implements BitmapCallback {
    /**
     * Held weakly, so a pending logo load does not keep a dropped row alive.
     */
    public final WeakReference<SymbolLogoHolder> holderRef;
    public final Object token;
    public final byte kind;

    public WeakCallback(WeakReference<SymbolLogoHolder> holderRef, Object token, byte kind) {
        this.holderRef = holderRef;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public final Unit invoke(Bitmap bitmap) {
        SymbolLogoHolder holder = holderRef.get();
        // Tokens are compared by identity, so only the very object stored for this request
        // matches; a null bitmap leaves the placeholder as it is.
        if (holder != null && holder.requestToken == token && bitmap != null) {
            holder.placeholderShown = false;
            holder.imageView.setImageBitmap(bitmap);
        }
        return Unit.INSTANCE;
    }
}
