/*
 * An immutable pair of a drawable resource id and a display name, both set once in the
 * constructor.
 */
package unnamed;

/**
 * A payment provider as a drop-down row shows it (MultiTypeArrayAdapter, type 1): its icon and its
 * name.
 */
public final class PaymentProvider {
    public final int iconRes;
    public final String name;

    public PaymentProvider(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }
}
