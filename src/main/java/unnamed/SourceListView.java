/*
 * Read-only list view over one of two kinds of source, chosen by kind. For kind 0 the source is a
 * Builder whose matcher field holds a regex Matcher, and the list holds the Matcher's groups with
 * group 0 first; lookups accept only strings. For any other kind the source is a List, and each
 * index is mapped through CollectionUtils.reverseIndex before reading it. Kind 1 also supplies its
 * own ListViewIterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;

public final class SourceListView extends AbstractListBase {
    public final Object source;
    public final byte kind;

    public SourceListView(final Object source, final byte kind) {
        super(0);
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final boolean contains(final Object o) {
        switch (kind) {
            default: {
                return super.contains(o);
            }
            case 0: {
                // A non-string can never equal a group, so it returns false without scanning.
                if (o instanceof String) {
                    return super.contains((String)o);
                }
                return false;
            }
        }
    }

    @Override
    public final int getSize() {
        switch (kind) {
            default: {
                return ((List)source).size();
            }
            case 0: {
                // groupCount leaves out the whole match, so one is added: a pattern with 2 groups
                // gives 3 entries, indices 0 to 2.
                return ((Matcher)((Builder)source).matcher).groupCount() + 1;
            }
        }
    }

    @Override
    public final Object get(final int n) {
        switch (kind) {
            default: {
                // The index is translated against this view's size before the backing list is
                // read.
                return ((List)source).get(CollectionUtils.reverseIndex(n, this));
            }
            case 0: {
                String group;
                // A group that took no part in the match comes back null from Matcher and is read
                // as the empty string, so the list holds no nulls.
                if ((group = ((Matcher)((Builder)source).matcher).group(n)) == null) {
                    group = "";
                }
                return group;
            }
        }
    }

    @Override
    public final int indexOf(final Object o) {
        switch (kind) {
            default: {
                return super.indexOf(o);
            }
            case 0: {
                if (o instanceof String) {
                    return super.indexOf((String)o);
                }
                return -1;
            }
        }
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            default: {
                return super.iterator();
            }
            // Only kind 1 gets the custom iterator; kind 0 and all other kinds use the inherited
            // one.
            case 1: {
                return new ListViewIterator(this, 0);
            }
        }
    }

    @Override
    public final int lastIndexOf(final Object o) {
        switch (kind) {
            default: {
                return super.lastIndexOf(o);
            }
            case 0: {
                if (o instanceof String) {
                    return super.lastIndexOf((String)o);
                }
                return -1;
            }
        }
    }

    @Override
    public final ListIterator listIterator() {
        switch (kind) {
            default: {
                return super.listIterator();
            }
            case 1: {
                return new ListViewIterator(this, 0);
            }
        }
    }

    @Override
    public final ListIterator listIterator(final int n) {
        switch (kind) {
            default: {
                return super.listIterator(n);
            }
            case 1: {
                // Starts the custom iterator at position n.
                return new ListViewIterator(this, n);
            }
        }
    }
}
