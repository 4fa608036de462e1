/*
 * Wraps a leverage number for a spinner; only toString gives it its text, and equality is by
 * identity.
 */
package unnamed;

/**
 * Spinner item for a leverage on the account parameters page. The spinner shows toString, so 500
 * appears as "1:500".
 */
public final class LeverageItem {
    public final int value;

    public LeverageItem(int value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return "1:" + value;
    }
}
