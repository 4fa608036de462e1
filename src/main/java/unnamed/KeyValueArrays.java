/*
 * Stores both arrays as given, so later changes to them show here; pairing by index relies on
 * equal lengths.
 */
package unnamed;

/**
 * Parallel arrays of keys and values; the value of keys[i] is values[i].
 */
public final class KeyValueArrays {
    public final String[] keys;
    public final String[] values;

    public KeyValueArrays(String[] keys, String[] values) {
        this.keys = keys;
        this.values = values;
    }
}
