/*
 * An abstract Comparable base; compareTo is left to subclasses.
 */
package unnamed;

public abstract class SortableItem implements Comparable {
}
