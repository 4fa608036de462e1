/*
 * Holds a single immutable kind byte, which chat screens pass when making their popups and lists.
 */
package unnamed;

/**
 * The key the chat screens make their popups and lists with; the kind tells the screen family it
 * was made for (23 the chat screen's popups, 18 its message list).
 */
public final class CreationKey {
    public final byte kind;

    public CreationKey(byte kind) {
        this.kind = kind;
    }
}
