/*
 * Produces a parameter map for the given RequestTemplate.
 */
package unnamed;

import java.util.Map;

public interface MapSource {
    public Map getParams(RequestTemplate template);
}
