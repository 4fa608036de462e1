/*
 * Marks a mutable list base as supporting fast indexed access through RandomAccess, adding no
 * members of its own.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractRandomAccessList extends BaseMutableList implements RandomAccess {
}
