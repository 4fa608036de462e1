/*
 * Callback that takes an int index and answers true or false.
 */
package unnamed;

public interface IndexFilter {
    boolean accept(int index);
}
