/*
 * Pairs a display name with a font file path; toString returns the name, so lists that render
 * items by toString show it.
 */
package unnamed;

/**
 * One font a font style view offers: the name shown in its list and the font file it loads.
 */
public final class FontEntry {
    public final String name;
    public final String path;

    public FontEntry(String name, String path) {
        this.name = name;
        this.path = path;
    }

    @Override
    public String toString() {
        return name;
    }
}
