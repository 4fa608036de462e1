/*
 * The lock follows the slider's touch start and stop, so it lasts exactly as long as the finger is
 * down.
 */
package unnamed;

import com.google.android.material.slider.Slider;

/**
 * While the user drags the trade dialog's margin slider the panel is locked, so new states don't
 * move the thumb under the finger; when the finger lifts, the margin at the thumb's position is
 * sent to the order.
 */
public final class SliderEventListener implements Slider.OnSliderTouchListener {
    public final VolumeInputPanel panel;
    public final byte kind;

    public SliderEventListener(VolumeInputPanel panel, byte kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final void onStartTrackingTouch(Slider slider) {
        panel.locked = true;
    }

    @Override
    public final void onStopTrackingTouch(Slider slider) {
        panel.locked = false;
        // The panel is unlocked first. The final value then goes through SliderChangeHandler kind
        // 2 with fromUser true, the same path a change by the user takes.
        new SliderChangeHandler(panel, (byte) 2).onValueChange(slider, slider.getValue(), true);
    }
}
