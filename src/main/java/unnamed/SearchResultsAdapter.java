/*
 * Adapter over a ChatSearchFragment that shows two result sets back to back. Positions below
 * firstCount read R2, and later positions read S2's data shifted down by firstCount, so with
 * firstCount 3, position 5 reads index 2. getCount is the sum of both counts, which callers must
 * keep in step with those sources, and isActive returns the fragment's r1 field.
 */
package unnamed;

import net.syronix.channels.ChatSearchFragment;

public final class SearchResultsAdapter extends FilterAdapterBase {

    public int secondCount = 0;
    public int firstCount;
    public final ChatSearchFragment fragment;

    public SearchResultsAdapter(ChatSearchFragment fragment, AttachmentOwner host) {
        super(null, null, fragment.t(), host, null,
                fragment.S2, fragment.k2, fragment.l2, fragment.m2,
                fragment.n2, fragment.s2, fragment.t2);
        this.firstCount = 0;
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        return this.firstCount + this.secondCount;
    }

    @Override
    public final Object getItem(int i) {
        int firstCount = this.firstCount;
        ChatSearchFragment chatSearchFragment = this.fragment;
        // The first items come from the filtered list, the rest from the second result set
        return i < firstCount ? chatSearchFragment.R2.getFiltered(i) : chatSearchFragment.S2.a.filteredGet(i - firstCount);
    }

    @Override
    public final boolean isActive() {
        return this.fragment.r1;
    }
}
