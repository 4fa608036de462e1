/*
 * Abstract base that implements the raw Map.Entry interface and adds no members.
 */
package unnamed;

import java.util.Map;

public abstract class AbstractMapEntry implements Map.Entry {
}
