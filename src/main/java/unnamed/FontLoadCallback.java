/*
 * Receives the outcome of a font load, records it on the owning TextAppearance and then notifies
 * the listener.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontLoadCallback extends TypefaceCallback {
    public final TextAppearance owner;
    public final TypefaceCallback2 listener;

    public FontLoadCallback(TextAppearance owner, TypefaceCallback2 listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onFontFailed(int i) {
        TextAppearance owner = this.owner;
        // The owner is marked resolved even on failure, before the listener gets the reason code.
        owner.fontResolved = true;
        this.listener.onFailed(i);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        TextAppearance owner = this.owner;
        // The retrieved typeface is restyled with the owner's textStyle and stored, and that
        // stored font is what the listener receives.
        owner.font = Typeface.create(typeface, owner.textStyle);
        owner.fontResolved = true;
        this.listener.onLoaded(owner.font, false);
    }
}
