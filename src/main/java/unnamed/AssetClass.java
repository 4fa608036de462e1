/*
 * Each constant holds its byte id and its pair flag, both set once in the constructor; hasPair
 * exposes the flag.
 */
package unnamed;

/**
 * What kind of instrument a symbol is, as its logo is looked up: a pair of two currencies, crypto
 * coins or metals shows both names; the others show one. The id goes into the logo's file name.
 */
public enum AssetClass {
    DEFAULT(0, false),
    CURRENCY(1, true),
    CRYPTO(2, true),
    METAL(3, true),
    COMMODITY(4, false),
    INDEX(5, false),
    COMPANY(6, false);

    public final byte id;
    private final boolean pair;

    AssetClass(int id, boolean pair) {
        // The ids 0 to 6 fit in a byte, so the cast keeps them unchanged.
        this.id = (byte) id;
        this.pair = pair;
    }

    public final boolean hasPair() {
        return pair;
    }
}
