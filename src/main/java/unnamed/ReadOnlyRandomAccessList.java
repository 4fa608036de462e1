/*
 * Abstract list base tagged with RandomAccess, which tells generic list algorithms that indexed
 * access is fast enough for index loops.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class ReadOnlyRandomAccessList extends AbstractListBase implements RandomAccess {}
