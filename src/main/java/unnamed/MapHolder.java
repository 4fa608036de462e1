/*
 * Wraps a single LongValueMap reference, fixed when the holder is built.
 */
package unnamed;

public final class MapHolder {
    public final LongValueMap map;

    public MapHolder(LongValueMap longValueMap) {
        this.map = longValueMap;
    }
}
