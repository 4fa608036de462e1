/*
 * Adds no behaviour of its own: the constructor passes o unchanged to MovingAverageIndicator.
 */
package unnamed;

/**
 * Standard Deviation takes the inputs of Moving Average, in the same slots: period, shift, method
 * and apply-to.
 */
public final class StandardDeviationIndicator extends MovingAverageIndicator {
    public StandardDeviationIndicator(final Object o) {
        super(o);
    }
}
