/*
 * Holds an immutable key and value pair.
 */
package unnamed;

public final class KeyValue {
    public final String key;
    public final String value;

    public KeyValue(String key, String value) {
        // Rejects a null value with NullPointerException; the key is not checked.
        value.getClass();
        this.key = key;
        this.value = value;
    }
}
