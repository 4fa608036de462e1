/*
 * A single-method sink: callers pass untyped values and the receiver casts them.
 */
package unnamed;

/**
 * Receives the values a search screen produces: the query typed, then the search's status and
 * results.
 */
public interface RecyclerViewProvider {
    void accept(Object value);
}
