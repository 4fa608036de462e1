/*
 * An immutable pair of strings set once in the constructor; nothing here rejects null.
 */
package unnamed;

/**
 * A document to print: its title, which names the print job, and its HTML content.
 */
public final class HtmlDocument {
    public final String title;
    public final String html;

    public HtmlDocument(String title, String html) {
        this.title = title;
        this.html = html;
    }
}
