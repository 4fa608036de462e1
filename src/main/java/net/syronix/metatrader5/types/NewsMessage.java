/*
 * A news item whose only mutable field is isFavorite. Everything else is fixed by the constructor.
 */
package net.syronix.metatrader5.types;

/**
 * A news item: payload is its title, by its source. isFavorite is changed by the news screen
 * when the item is added to or removed from favorites.
 */
public class NewsMessage {
    public final long id;
    public final long time;
    public final String payload;
    public final String by;
    public final int language;
    public final boolean isNew;
    /**
     * The only field that is not final, so the same object can show a changed favorite state
     * without being rebuilt.
     */
    public boolean isFavorite;

    public NewsMessage(long id, long time, String payload, String by, int language, boolean isNew, boolean isFavorite) {
        this.id = id;
        this.time = time;
        this.payload = payload;
        this.by = by;
        this.language = language;
        this.isNew = isNew;
        this.isFavorite = isFavorite;
    }
}
