package unnamed;

/**
 * The Accelerator Oscillator is edited as the Awesome Oscillator is: no inputs, and the rising and
 * falling colours of its histogram.
 */
public final class AcceleratorIndicator extends AwesomeIndicator {
    public AcceleratorIndicator(final Object o) {
        super(o);
    }
}
