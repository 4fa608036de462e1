/*
 * An immutable holder of one journal line split into three strings; the class does no splitting
 * itself, so whoever builds it decides each field.
 */
package unnamed;

/**
 * One line of a journal file: the prefix before the tab, the category before the colon, and the
 * message; prefix and category are empty when the line has none.
 */
public final class JournalEntry {
    public final String prefix;
    public final String category;
    public final String message;

    public JournalEntry(String prefix, String category, String message) {
        this.prefix = prefix;
        this.category = category;
        this.message = message;
    }
}
