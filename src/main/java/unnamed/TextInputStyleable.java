/*
 * Exposes the generated styleable arrays of the app's widgets under the names that code reading
 * styled attributes uses.
 */
package unnamed;

import net.syronix.metatrader5.R;

/**
 * Attribute arrays of the app's own widgets, read by index as declared in attrs_widgets.xml.
 */
public final class TextInputStyleable {
    /**
     * 0 left hint, 1 its start padding, 2 right hint, 3 input type.
     */
    public static final int[] TEXT_INPUT = R.styleable.TextInput;
    /**
     * 0 dot colour, 1 dot margin, 2 dot size, 3 dot count.
     */
    public static final int[] WaveDotsProgressBar = R.styleable.WaveDotsProgressBar;

    /**
     * The value field's attributes: 0 hint, 1 text.
     */
    public static final int[] STYLEABLE = R.styleable.ValueField;

    /**
     * The price spinner's attributes: 0 hint, 1 whether the hint floats above the field.
     */
    public static final int[] c = R.styleable.PriceSpinner;

    private TextInputStyleable() {
    }
}
