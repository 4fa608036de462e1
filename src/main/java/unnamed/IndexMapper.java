/*
 * Maps an int to an index, returned as a primitive int or a boxed Integer.
 */
package unnamed;

public interface IndexMapper {
    int toIndex(int i);

    Integer toBoxedIndex(int i);
}
