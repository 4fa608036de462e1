/*
 * An immutable pair of strings; nothing here rejects null for either field.
 */
package unnamed;

/**
 * A title/value line of an info screen.
 */
public final class InfoLine implements InfoEntry {
    public final String title;
    public final String value;

    public InfoLine(String title, String value) {
        this.title = title;
        this.value = value;
    }
}
