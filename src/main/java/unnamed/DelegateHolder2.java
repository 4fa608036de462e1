/*
 * Holder implementation that only keeps the given SearchBarTransitionHelper as its delegate.
 */
package unnamed;

public final class DelegateHolder2 implements Holder {
    public final SearchBarTransitionHelper delegate;

    public DelegateHolder2(SearchBarTransitionHelper searchBarTransitionHelper) {
        this.delegate = searchBarTransitionHelper;
    }

}
