/*
 * Holds one title, stored by mark and read back through the public marked field, which starts as
 * null.
 */
package unnamed;

/**
 * Remembers the title of the push group whose menu was last asked for in a chat dialogs list
 * (ViewActionHandler kind 19), the group that menu acts on.
 */
public final class TitleTracker {
    public String marked;

    public final void mark(String title) {
        this.marked = title;
    }
}
