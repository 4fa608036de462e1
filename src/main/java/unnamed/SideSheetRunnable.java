/*
 * Deferred action chosen by kind. Kind 0 delivers the byte value to a TypefaceCallback target. Any
 * other kind treats the target as a SideSheetBehavior and applies value to its view through z.
 */
package unnamed;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

public final class SideSheetRunnable implements Runnable {
    public final byte kind;
    public final Object target;
    public final byte value;

    public SideSheetRunnable(Object target, int value, byte kind) {
        this.kind = kind;
        this.target = target;
        // Narrowed to a byte, so an int outside -128..127 wraps.
        this.value = (byte) value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte kind = this.kind;
        byte value = this.value;
        Object obj = this.target;
        switch (kind) {
            case 0:
                ((TypefaceCallback) obj).deliver(value);
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) obj;
                Reference reference = sideSheetBehavior.p;
                // The view is held through a Reference and may be gone by the time this runs; then
                // nothing happens.
                View view = reference != null ? (View) reference.get() : null;
                if (view != null) {
                    sideSheetBehavior.z(view, value, false);
                    return;
                }
                return;
        }
    }
}
