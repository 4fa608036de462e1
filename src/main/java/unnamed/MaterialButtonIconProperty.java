/*
 * Animatable float property over one slot of a MaterialShapeDrawable's animationValues array,
 * chosen by index. When a slot changes and the drawable has a dispatch adapter, an integer derived
 * from the drawable's progress is pushed to the adapter's MaterialButton.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;

public final class MaterialButtonIconProperty extends FormatUtil {
    public final int index;

    public MaterialButtonIconProperty(int index) {
        this.index = index;
    }

    @Override // unnamed.FormatUtil
    public final float getFloat(Object target) {
        float[] values = ((MaterialShapeDrawable) target).animationValues;
        // A drawable without a values array reads as 0.
        return values != null ? values[this.index] : 0.0f;
    }

    @Override // unnamed.FormatUtil
    public final void setFloat(Object target, float value) {
        MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) target;
        float[] values = materialShapeDrawable.animationValues;
        // A missing array or an unchanged value returns early, so no redraw is triggered.
        if (values == null || values[this.index] == value) {
            return;
        }
        values[this.index] = value;
        DispatchAdapter dispatchAdapter = materialShapeDrawable.dispatchAdapter;
        if (dispatchAdapter != null) {
            float progress = materialShapeDrawable.getProgress();
            MaterialButton materialButton = (MaterialButton) dispatchAdapter.target;
            int[] stateSet = MaterialButton.U0;
            // The cast truncates toward zero: progress 50 gives 5.5, stored as 5.
            int shift = (int) (progress * 0.11f);
            // The button is updated and invalidated only when the integer actually changes.
            if (materialButton.L0 != shift) {
                materialButton.L0 = shift;
                materialButton.w();
                materialButton.invalidate();
            }
        }
        // The drawable redraws after every real change, with or without an adapter.
        materialShapeDrawable.invalidateSelf();
    }
}
