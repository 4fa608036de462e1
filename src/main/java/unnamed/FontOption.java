/*
 * Holds the path of one font file, fixed at construction.
 */
package unnamed;

/**
 * A font a text object can use, by the path of its file.
 */
public final class FontOption {
    public final String path;

    public FontOption(String path) {
        this.path = path;
    }
}
