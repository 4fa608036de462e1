/*
 * Key that pairs a TypeHelper with a boolean and is equal to another when both parts match.
 */
package unnamed;

public final class TaggedKey {
    public final TypeHelper key;
    public final boolean flag;

    public TaggedKey(TypeHelper key, boolean flag) {
        this.key = key;
        this.flag = flag;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof TaggedKey) {
            TaggedKey factoryKey = (TaggedKey) obj;
            if (factoryKey.key.equals(this.key) && factoryKey.flag == this.flag) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Mixes the key's hash and the flag's hash with the multiplier 1000003; a null key throws
        // here and in equals.
        return (this.key.hashCode() ^ 1000003) * 1000003 ^ Boolean.valueOf(this.flag).hashCode();
    }
}
