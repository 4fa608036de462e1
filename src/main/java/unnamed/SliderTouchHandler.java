/*
 * target is kept as an Object and cast to PositionViewHolder on every touch, so any other kind of
 * target throws ClassCastException.
 */
package unnamed;

import com.google.android.material.slider.Slider;

/**
 * Marks a PositionViewHolder as dragging while the user's finger is on its volume slider (kind 0),
 * so only moves made by the user change the volume.
 */
public final class SliderTouchHandler implements Slider.OnSliderTouchListener {
    public final Object target;
    public final byte kind;

    public SliderTouchHandler(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Start and stop set and clear the same flag, so it is false again after every drag.
     */
    @Override
    public final void onStartTrackingTouch(Slider slider) {
        ((PositionViewHolder) this.target).isDragging = true;
    }

    @Override
    public final void onStopTrackingTouch(Slider slider) {
        ((PositionViewHolder) this.target).isDragging = false;
    }
}
