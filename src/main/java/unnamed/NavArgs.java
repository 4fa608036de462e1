/*
 * Carries a destination's arguments and a set of destination ids. The set starts as the immutable
 * empty set, so it must be replaced rather than added to, and setExcludedDestinations stores the
 * given set itself.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

/**
 * Arguments of a navigation destination: the argument Bundle, and the destinations that must not
 * be on top when it is opened (opening one of them again is skipped).
 */
public class NavArgs {
    public final Object arguments;
    public Set<Integer> excludedDestinations = Collections.emptySet();

    public NavArgs(Object arguments) {
        this.arguments = arguments;
    }

    public final void setExcludedDestinations(Set<Integer> destinations) {
        this.excludedDestinations = destinations;
    }
}
