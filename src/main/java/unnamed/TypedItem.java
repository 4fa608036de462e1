/*
 * Callable item that also reports an integer type code.
 */
package unnamed;

public interface TypedItem extends Callable2 {
    int getType();
}
