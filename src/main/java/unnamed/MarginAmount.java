/*
 * value is mutable so that MarginValue can update it in place.
 */
package unnamed;

/**
 * A margin in money: the amount a MarginValue's rate gives for one lot.
 */
public final class MarginAmount {
    public double value;

    public MarginAmount(double value) {
        this.value = value;
    }
}
