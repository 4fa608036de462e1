package unnamed;

import android.widget.ImageView;

/**
 * Ends the icon change of a symbol drawer row: once the old icon has shrunk, the new one (payload)
 * is set and scaled back to full size. Its other merged callbacks were library internals and
 * callers nothing in the app starts.
 */
public final class ImageTaskHolder {
   public final byte kind;
   public final Object owner;
   public final Object payload;

   public ImageTaskHolder(Object owner, Object payload, byte kind) {
      this.kind = kind;
      this.owner = owner;
      this.payload = payload;
   }

   public final void onComplete() {
      HighlightedViewHolder holder = (HighlightedViewHolder) this.owner;
      Integer resId = (Integer) this.payload;
      ImageView iconView = holder.iconView;
      iconView.setImageResource(resId);
      // The new icon may be the rotating one, whose animation runs only while it is shown.
      holder.startIconAnimation();
      ViewAnimations.scaleTo(iconView, 1.0F, 50, null);
   }
}
