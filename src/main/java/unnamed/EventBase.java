/*
 * Base of analytics events: the name is kept as given, and a null parameter map becomes a new
 * empty HashMap.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * An analytics event: its name and its parameters (never null; empty when there are none).
 */
public abstract class EventBase {
    public final String name;
    public final Map<String, String> params;

    public EventBase(String name, Map<String, String> params) {
        this.name = name;
        this.params = params != null ? params : new HashMap<String, String>();
    }
}
