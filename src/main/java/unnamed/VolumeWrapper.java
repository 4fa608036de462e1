/*
 * A mutable triple with no logic; 0.25 multiplied by ten twice is value 25, multiplier 100, digits
 * 2.
 */
package unnamed;

/**
 * A volume scaled up by powers of ten: value is the volume times multiplier, digits the number
 * of times it was multiplied by ten.
 */
public final class VolumeWrapper {
    public long value;
    public long multiplier;
    public int digits;
}
