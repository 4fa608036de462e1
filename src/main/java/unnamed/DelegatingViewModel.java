/*
 * A CloseableStore that only holds the Session2 passed to its constructor.
 */
package unnamed;

public final class DelegatingViewModel extends CloseableStore {
    public final Session2 delegate;

    public DelegatingViewModel(Session2 d) {
        this.delegate = d;
    }
}
