/*
 * Holds two maps. The getClass calls make the constructor throw NullPointerException when either
 * map is null.
 */
package unnamed;

import java.util.Map;

public final class MapPair implements l02 {
    public final Map primary;
    public final Map secondary;

    public MapPair(Map primary, Map secondary) {
        primary.getClass();
        secondary.getClass();
        this.primary = primary;
        this.secondary = secondary;
    }
}
