/*
 * The parameter map is built through a static helper because nothing can run before the super
 * call.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics event of an indicator added to a chart. Its parameters name the indicator in the
 * unit/value form of the app's other events.
 */
public final class IndicatorAddEvent extends EventBase {
    public IndicatorAddEvent(String name, String indicatorName) {
        super(name, params(indicatorName));
    }

    private static Map<String, String> params(String indicatorName) {
        // A new map on each call with exactly two keys; a null indicatorName is stored as a null
        // value.
        Map<String, String> params = new HashMap<>();
        params.put("unit", "indicator");
        params.put("value", indicatorName);
        return params;
    }
}
