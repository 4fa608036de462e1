/*
 * A mutable HashSet: adding an index twice keeps one entry, and iteration order is unspecified.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The indices a list filter leaves out.
 */
public final class ExcludedIndices {
    public final Set<Integer> indices = new HashSet<>();
}
