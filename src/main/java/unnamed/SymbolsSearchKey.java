/*
 * Search key for a symbol query, whose non-null query alone decides equality, hash code and
 * printed form.
 */
package unnamed;

public final class SymbolsSearchKey extends SearchKey {
    public final String query;

    public SymbolsSearchKey(String query) {
        super();
        if (query == null) {
            throw new NullPointerException("query");
        } else {
            this.query = query;
        }
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SymbolsSearchKey)) {
            return false;
        } else {
            SymbolsSearchKey key = (SymbolsSearchKey)other;
            // Only the query is compared, as in hashCode, so two keys for "abc" are equal and
            // share a hash.
            return Preconditions4.areEqual(this.query, key.query);
        }
    }

    public final int hashCode() {
        return this.query.hashCode();
    }

    public final String toString() {
        String tmp = this.query;
        return StringFormatter.concat("SymbolsSearch(query=", tmp, ")");
    }
}
