/*
 * Map contract that can also produce a copy of its parameters through copyParams.
 */
package unnamed;

import java.util.Map;

public interface ParamMap extends Map, MapEntryContract {

    Object copyParams();
}
