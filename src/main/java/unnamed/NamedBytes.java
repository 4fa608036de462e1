/*
 * Pairs a name with a byte array; the array must be non-null.
 */
package unnamed;

public final class NamedBytes {
    public final String name;

    public final byte[] data;

    public NamedBytes(String str, byte[] bArr) {
        bArr.getClass();
        this.name = str;
        this.data = bArr;
    }
}
