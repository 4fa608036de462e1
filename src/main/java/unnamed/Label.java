/*
 * Wraps a string; toString returns it unchanged, null included.
 */
package unnamed;

public final class Label {
    public final String value;
    public static final Dimension EMPTY_KEY = PaymentIcons.wrapInt(0);

    public Label(String str) {
        this.value = str;
    }

    @Override
    public final String toString() {
        return value;
    }

}
