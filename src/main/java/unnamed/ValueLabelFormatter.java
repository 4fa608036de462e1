/*
 * Lets a lambda over format serve as Material's LabelFormatter, since getFormattedValue just
 * forwards to it.
 */
package unnamed;

import com.google.android.material.slider.LabelFormatter;

/**
 * A slider's label text for a value, given through format.
 */
public interface ValueLabelFormatter extends LabelFormatter {
    String format(float value);

    @Override
    default String getFormattedValue(float value) {
        return format(value);
    }
}
