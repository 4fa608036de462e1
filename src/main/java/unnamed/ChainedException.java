/*
 * PasskeyException subtype that just forwards message and cause to its parent.
 */
package unnamed;

public final class ChainedException extends PasskeyException {
    public ChainedException(String str, Throwable th) {
        super(str, th);
    }
}
