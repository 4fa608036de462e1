/*
 * A single-method interface for objects that can be told to refresh.
 */
package unnamed;

public interface Refreshable {
    void refresh();
}
