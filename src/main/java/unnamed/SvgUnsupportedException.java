/*
 * Unchecked, so it can leave parsing code without a throws clause.
 */
package unnamed;

/**
 * The SVG uses markup the renderer refuses, such as DTD declarations.
 */
public class SvgUnsupportedException extends RuntimeException {
    public SvgUnsupportedException(String message) {
        super(message);
    }
}
