/*
 * Acts as a sort selector: invoke casts each row to SymbolItem and returns one of its fields, and
 * any kind other than 19 gives the title.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A sort key of the symbol folder rows (SymbolAction kind 21): kind 19 gives the row's kind, so
 * folders come before symbols, and kind 20 its title.
 */
public final class RowSortKey implements Function1<Object, Comparable<?>> {
    public final byte kind;

    public RowSortKey(byte kind) {
        this.kind = kind;
    }

    @Override
    public Comparable<?> invoke(Object row) {
        SymbolItem item = (SymbolItem) row;
        return kind == 19 ? item.kind : item.title;
    }
}
