/*
 * Puts every slider value into the preview, and reports to the owner, as an int, only the changes
 * the user makes.
 */
package unnamed;

import com.google.android.material.slider.Slider;

import net.syronix.metatrader5.ui.indicators.LineStyleView;

/**
 * Passes a width the user sets on a line style view's slider to its preview and its owner.
 */
public final class LineWidthSliderListener implements Slider.OnChangeListener {
    public final LineStyleView lineStyleView;
    public final LineStyleListener owner;

    public LineWidthSliderListener(LineStyleView lineStyleView, LineStyleListener owner) {
        this.lineStyleView = lineStyleView;
        this.owner = owner;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        // The preview follows every change, including values set from code.
        lineStyleView.preview.setLineWidth(value);
        if (fromUser && owner != null) {
            // The cast truncates the value, so 2.7 is reported as 2.
            owner.onWidthChanged((int) value);
        }
    }
}
