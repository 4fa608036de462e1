/*
 * Font request callback whose target type depends on kind. Kind 0 treats the target as a Chip: a
 * received font resets the chip's text, taken from its state when drawText is set, then relays out
 * and redraws; a failure is ignored. Any other kind treats the target as a FontHolder: a failure,
 * or a font received with z false, marks the fetch failed and notifies the holder's callback.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class FontCallbackAdapter extends TypefaceCallback2 {
    public final byte kind;
    public final Object target;

    public FontCallbackAdapter(Object obj, byte kind) {
        super();
        this.kind = kind;
        this.target = obj;
    }

    private final void handleChipFailure(int i) {
    }

    @Override
    public final void onFontRequestFailed(int reason) {
        switch (this.kind) {
            case 0:
                break;
            default:
                FontHolder holder = (FontHolder) this.target;
                holder.fetchFailed = true;
                // The reference can yield null, and then no notification is sent.
                Callback3 callback = (Callback3) holder.callbackRef.get();
                if (callback != null) {
                    callback.notifyChanged();
                }
                break;
        }
    }

    @Override
    public final void onFontReceived(Typeface typeface, boolean z) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0:
                Chip chip = (Chip) obj;
                ChipState state = chip.e;
                chip.setText(state.drawText ? state.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // A font received with z true leaves the holder untouched.
                if (!z) {
                    FontHolder holder = (FontHolder) obj;
                    holder.fetchFailed = true;
                    Callback3 callback = (Callback3) holder.callbackRef.get();
                    if (callback != null) {
                        callback.notifyChanged();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
