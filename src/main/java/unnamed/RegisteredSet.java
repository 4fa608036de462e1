/*
 * Global set shared across the program that keeps insertion order and ignores duplicate additions.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class RegisteredSet {
    public static final LinkedHashSet REGISTERED = new LinkedHashSet();
}
