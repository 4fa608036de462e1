/*
 * A checked exception for SVG parse failures that can wrap a lower-level cause, so callers must
 * catch or declare it.
 */
package unnamed;

/**
 * The SVG text could not be parsed.
 */
public class SvgParseException extends Exception {
    public SvgParseException(String message) {
        super(message);
    }

    public SvgParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
