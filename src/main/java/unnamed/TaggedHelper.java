/*
 * Feeds every change of the broker search field's text into the search query state of the
 * fragment's view model, and treats a submit exactly like a change.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;

import net.syronix.metatrader5.ui.broker.BrokerSearchFragment;

/**
 * A listener whose target and job depend on kind. Kind 9: the search field of the broker search,
 * whose text becomes the controller's search query as it is typed or submitted.
 */
public final class TaggedHelper implements SearchView.OnQueryTextListener {
    public final Object target;
    public final byte kind;

    public TaggedHelper(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Submit reuses the change path, so pressing search sets the same query and also returns
        // true.
        return onQueryTextChange(query);
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // The target is cast to BrokerSearchFragment whatever the kind, so any other target throws
        // ClassCastException.
        BrokerSearchFragment fragment = (BrokerSearchFragment) this.target;
        fragment.getViewModel().getSearchQuery().updateState(null, newText);
        // Returning true tells SearchView the event was handled, so it takes no default action of
        // its own.
        return true;
    }
}
