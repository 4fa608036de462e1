/*
 * A checked exception with no message or cause, so callers must catch or declare it.
 */
package unnamed;

/**
 * The data of a credential response could not be read as the type it names.
 */
public final class UnsupportedTypeException extends Exception {
    public UnsupportedTypeException() {
        super();
    }
}
