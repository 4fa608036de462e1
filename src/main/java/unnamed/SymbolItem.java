/*
 * Holds one list row with fixed display data and a mutable checked flag. The ranking key is worked
 * out once, when the row is built from its title and query, so sorting by sortKey alone orders the
 * results. Equality and hashing cover the displayed data but not checked, so ticking a row does
 * not make it differ from an unticked copy.
 */
package unnamed;

import java.util.Locale;

/**
 * A row of the symbol search and folder lists. The found rows are sorted by sortKey: an exact
 * match of the query first, then symbols starting with it, then the rest, each group by name.
 */
public final class SymbolItem {
    public final long id;
    public final RecordKind kind;
    public final String path;
    public final String title;
    public final String query;
    public final String description;
    public final String subtitle;
    public final Integer iconId;
    public final boolean selectable;
    public final String sortKey;
    public boolean checked;

    public SymbolItem(long id, RecordKind kind, String path, String title, String query, String description, String subtitle, Integer iconId, boolean selectable) {
        this.id = id;
        this.kind = kind;
        this.path = path;
        this.title = title;
        this.query = query;
        this.description = description;
        this.subtitle = subtitle;
        this.iconId = iconId;
        this.selectable = selectable;
        this.sortKey = sortKeyOf(title, query);
    }

    /**
     * The rank digit is put in front, so plain string order sorts by group first. With title
     * "EURUSD", query "eur" gives "1EURUSD", "eurusd" gives "0EURUSD" and "gbp" gives "2EURUSD".
     * Both sides are upper-cased in the root locale, so case is ignored.
     */
    public static String sortKeyOf(String title, String query) {
        String name = title.toUpperCase(Locale.ROOT);
        // A null query becomes empty, which every name starts with, so every row gets rank 1, or
        // rank 0 for an empty title.
        String q = query == null ? "" : query.toUpperCase(Locale.ROOT);
        char rank = name.equals(q) ? '0' : name.startsWith(q) ? '1' : '2';
        return rank + name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SymbolItem)) {
            return false;
        }
        SymbolItem other = (SymbolItem) obj;
        return id == other.id && kind == other.kind && Equality.areEqual(path, other.path) && Equality.areEqual(title, other.title)
                && Equality.areEqual(query, other.query) && Equality.areEqual(description, other.description)
                && Equality.areEqual(subtitle, other.subtitle) && Equality.areEqual(iconId, other.iconId) && selectable == other.selectable;
    }

    /**
     * Uses only fields that equals also compares, so equal items always get the same hash.
     */
    @Override
    public int hashCode() {
        int h = Long.hashCode(id);
        h = h * 31 + (kind == null ? 0 : kind.hashCode());
        h = h * 31 + (path == null ? 0 : path.hashCode());
        h = h * 31 + (title == null ? 0 : title.hashCode());
        h = h * 31 + (iconId == null ? 0 : iconId.hashCode());
        return h * 31 + Boolean.hashCode(selectable);
    }
}
